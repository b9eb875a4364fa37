/*
 * Drives LoginControler's sign-in and billing calls against a local SchoolServer and reads the
 * results from messages the controller posts to a registered handler. The handler copies each
 * message into a list, and next() runs the main looper until one arrives. Login, activation, order
 * creation and order checks are driven in that order, and each result is read from the message's
 * what code. The "isActivated" flag in UserReqCache is set to true before a step to show that the
 * step clears it.
 */
package elearning.base.login.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.util.cache.UserReqCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payments.manager.AddOrderInfoManager;
import schoolserver.SchoolServer;

/**
 * Sign-in and the billing gate through LoginControler against the replacement, which answers unpaid and
 * unsigned and refuses every activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginControlerTest {

    private SchoolServer server;
    private Context context;
    private LoginControler controler;
    /**
     * Collects the controller's results in arrival order; next() removes them from the front.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        // What the login screen picks for this build (all_school_url holds edu.zalteno.jldx).
        App.setCollegeUrl("edu.zalteno.jldx");
        // The controller is a singleton shared across tests, so the handler is added here and
        // removed in tearDown.
        controler = LoginControler.getInstance(context);
        controler.addHandler(handler);
    }

    @After
    public void tearDown() {
        // Without this, the shared controller would keep posting to a handler from a finished
        // test.
        controler.removeHandler(handler);
        App.clearUser();
        server.stop();
    }

    @Test
    public void loginEndsInActivationWithTheUserSaved() {
        controler.login("2021001", "wrong");
        // A wrong password gives result code 0 and leaves no user in App.
        assertEquals(0, next().what);
        assertNull(App.user);

        // The flag is set true first, so that the false read afterwards proves the login cleared
        // it.
        controler.saveIsActivated(true);
        controler.login("2021001", "jl2021001");
        Message msg = next();
        // The pay info is unsigned, so no order info comes with "activation needed".
        assertEquals(3, msg.what);
        assertNull(msg.obj);
        assertFalse(UserReqCache.getBoolean("ELearning", "isActivated"));
        assertEquals("2021001", App.user.getLoginId());
        // The user is also saved locally, and the user manager's local read returns the same login
        // id.
        assertEquals("2021001", App.getUserManager(context).getFromLocal().getLoginId());
    }

    @Test
    public void activationIsRefusedAndAnOrderStaysUnpaid() {
        controler.login("2021001", "jl2021001");
        // The login must get to code 3 before activation is tried.
        assertEquals(3, next().what);

        Bundle code = new Bundle();
        code.putString("OrderContent", "在线学习平台年费");
        code.putInt("ProductId", 101);
        code.putString("ActivateCode", "ABCD-1234");
        code.putLong("OrderTime", System.currentTimeMillis());
        // Both times are -1, so no publish or expiry time is given.
        code.putLong("PublishedTime", -1);
        code.putLong("ExpiredTime", -1);
        code.putInt("FeeId", 1);
        controler.activateCode(code);
        // Code 4 reports that the activation code was refused.
        assertEquals(4, next().what);

        Bundle order = new Bundle();
        order.putString("OrderContent", "在线学习平台年费");
        order.putInt("ProductId", 101);
        order.putString("ProductName", "在线学习平台年费");
        order.putDouble("TotalAmount", 120.0);
        order.putDouble("BuyerPayAmount", 99.0);
        order.putLong("OrderTime", System.currentTimeMillis());
        order.putLong("PublishedTime", -1);
        order.putLong("ExpiredTime", -1);
        order.putInt("FeeId", 1);
        // The server stores the order but its answer is unsigned, so the app refuses it.
        assertNull(new AddOrderInfoManager(context).getDataFromServer(order));
        JsonArray orders = server.store.array("orders");
        // The order still lands in the server's store, which supplies the order number checked
        // next.
        assertEquals(1, orders.size());

        controler.saveIsActivated(true);
        Bundle check = new Bundle();
        check.putString("OrderNum", orders.get(0).getAsJsonObject().get("OrderNum").getAsString());
        controler.checkOrderStatus(check);
        // The status check answers 7 for this order, and the flag set just before is cleared
        // again.
        assertEquals(7, next().what);
        assertFalse(UserReqCache.getBoolean("ELearning", "isActivated"));
    }

    /** Waits for the controller's next message on the main looper. */
    private Message next() {
        // Polls for up to ten seconds, running the main looper every 20 ms so that posted messages
        // get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // After ten seconds with nothing received, the test fails with this message.
        assertFalse("no message from LoginControler", messages.isEmpty());
        Message msg = messages.remove(0);
        assertNotNull(msg);
        return msg;
    }
}
