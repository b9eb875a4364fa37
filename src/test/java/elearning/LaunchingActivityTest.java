/*
 * Drives the app's start path under Robolectric against a fresh SchoolServer for each test.
 * startAfterSplash builds LaunchingActivity, advances the main looper two seconds and returns the
 * intent that activity started. login and startActivatedUser build on it, so the activated-user
 * tests first sign in, set the activation flag and then start again. Robolectric records activity
 * and service starts instead of running them, so each test builds the next activity or service
 * from the recorded intent itself. tearDown lets the study-record sync end, then clears the
 * signed-in user and NotificationActivity.message before stopping the server.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.course.MyCourseActivity;
import elearning.base.course.task.MyTaskActivity;
import elearning.base.eduwork.MyWorkActivity;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.login.LoginActivity;
import elearning.base.login.active.activity.ActiveActivity;
import elearning.base.login.logic.LoginControler;
import elearning.base.more.MoreActivity;
import elearning.base.more.mobileschool.MobileSchoolActivity;
import elearning.base.more.push.NotificationActivity;
import elearning.base.util.cache.UserReqCache;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payments.model.PayInfo;
import schoolserver.SchoolServer;

/**
 * The start from LaunchingActivity with the replacement running: the login and the billing gate, a
 * stored activated user's tabs and their back key, and a line message that ends as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchingActivityTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The sync is awaited first because it may still be talking to the server. The two clears
        // keep a user or a message from one test out of the next.
        Screens.awaitStudyRecordSync();
        App.clearUser();
        NotificationActivity.message = null;
        server.stop();
    }

    @Test
    public void aFirstStartOpensTheLoginScreen() {
        Intent next = startAfterSplash();
        // With no stored user, the first start goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.login_content_enter).isShown());
        assertFalse(login.findViewById(R.id.et_login_activatecode).isShown());
    }

    @Test
    public void aWrongPasswordShowsTheFailure() {
        LoginActivity login = login("wrong");
        assertEquals("用户名或密码错误", text(login, R.id.error_msg));
        // A refused login leaves no user behind and opens nothing.
        assertNull(App.user);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The replacement's pay info is unsigned, so the app has no order to activate against and the
     * login form says so; the activation form (as CustomActivity.gotoActiveActivity opens it, with the
     * order saved by the app's own call) refuses a code.
     */
    @Test
    public void theRightPasswordStopsAtTheBillingGateAndACodeIsRefused() {
        LoginActivity login = login("jl2021001");
        assertEquals("缺少订单信息,暂时无法激活,请稍后重试", text(login, R.id.error_msg));
        // The login itself succeeded, since the id is stored, yet the activation flag stays false
        // and no screen opens.
        assertEquals("2021001", App.getLoginId());
        assertFalse(UserReqCache.getBoolean("ELearning", "isActivated"));
        assertNull(shadowOf(login).getNextStartedActivity());

        PayInfo order = new PayInfo();
        order.setProductId(101);
        order.setProductName("在线学习平台年费");
        order.setFeeId(1);
        // ActiveActivity is built here without going through the login flow, so the order must
        // already be saved before its setup runs.
        LoginControler.getInstance(app).savePayInfo(order);
        final ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class, new Intent(app, ActiveActivity.class))
                .setup().get();
        ((EditText) active.findViewById(R.id.et_login_activatecode)).setText("ABCD-1234");
        active.findViewById(R.id.bt_activate).performClick();
        // waitFor returns once the hint reads 激活失败. The flag is then checked again to show that a
        // refused code activates nothing.
        waitFor(() -> "激活失败".equals(text(active, R.id.hint_textview)));
        assertFalse(UserReqCache.getBoolean("ELearning", "isActivated"));
    }

    @Test
    public void aStoredActivatedUserStartsIntoTheTabs() {
        MainActivity main = startActivatedUser().get();

        ImgTextBtnInfo[] tabs = AppConfig.getTabItems();
        // One child per configured tab, in the configured order.
        assertEquals(tabs.length, main.tabItemContainer.getChildCount());
        // Maps each PageId to its expected activity. A PageId missing from this map yields null
        // and fails the class check below.
        Map<Integer, Class<?>> activities = new HashMap<Integer, Class<?>>();
        activities.put(1, MyCourseActivity.class);
        activities.put(2, MyWorkActivity.class);
        activities.put(5, QingShuHelperActivity.class);
        activities.put(8, MoreActivity.class);
        activities.put(10, NotificationActivity.class);
        activities.put(11, MyTaskActivity.class);
        activities.put(12, MobileSchoolActivity.class);
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i].Text, ((TextView) main.tabItemContainer.getChildAt(i)).getText().toString());
            // Tabs are selected by PageId, and idle() runs the switch so that getCurrentActivity
            // reports the new tab.
            main.tabItemContainer.setPressed(tabs[i].PageId);
            idle();
            Activity tab = main.getCurrentActivity();
            assertEquals(activities.get(tabs[i].PageId), tab.getClass());
            // a tab's first page is its flag × 100 + 1 (101, 201, 501, …)
            Page first = ((CustomActivity) tab).getPageFromMap(tabs[i].PageId * 100 + 1);
            assertNotNull("tab " + tabs[i].PageId, first);
            // Also checks that this first page is actually inside the tab window that MainActivity
            // is showing.
            assertShown(main, tab, first);
        }
    }

    /** Back on the first page of a tab asks for a second press; only a second one within 2 s exits. */
    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        MainActivity main = startActivatedUser().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each of the first two presses is followed by 2.1 s, past the 2 s window, so neither
        // pairs with the press after it. The third press therefore only asks again, and the
        // fourth, made at once, exits.
        for (int i = 0; i < 2; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // the app's timer runs on the real clock
            Thread.sleep(2100);
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLineMessageEndsAsANotificationThatOpensTheNotificationTab() {
        ActivityController<MainActivity> controller = startActivatedUser();
        MainActivity main = controller.get();

        // Starting into MainActivity asked for MaintainService. Robolectric only records that
        // request, so the service is built here and given one start command.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MaintainService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MaintainService.class, service).create().startCommand(0, 1);
        final NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waits until the service's work, which runs off the main thread, posts a notification.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // the seed's second message to JLDX is silent (type 0)
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("期末考试安排", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Delivers the notification's saved intent to the running MainActivity, as tapping it
        // would. The test then waits until the notification tab is current and holds the page
        // under 1002.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        waitFor(() -> main.getCurrentActivity() instanceof NotificationActivity
                && ((CustomActivity) main.getCurrentActivity()).getPageFromMap(1002) != null);
        Page detail = ((CustomActivity) main.getCurrentActivity()).getPageFromMap(1002);
        assertShown(main, main.getCurrentActivity(), detail);
        // allText collects only shown text, so finding both the title and the body proves the
        // detail page is visible.
        String shown = allText(detail);
        assertTrue(shown, shown.contains("期末考试安排"));
        assertTrue(shown, shown.contains("本学期期末考试将于1月10日开始"));
    }

    /** Starts the launcher and gives the activity it opens after the splash. */
    private Intent startAfterSplash() {
        Activity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        // Two seconds of looper time let the launcher's posted work run. After that it must be
        // finishing and must have started one activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Signs 2021001 in on the login screen of a first start; returns once the controller answered. */
    private LoginActivity login(String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startAfterSplash()).setup().get();
        ((EditText) login.findViewById(R.id.login_content_id1)).setText("2021001");
        ((EditText) login.findViewById(R.id.login_content_id2)).setText(password);
        final Button button = (Button) login.findViewById(R.id.login_content_enter);
        button.performClick();
        // Returns once the button shows either its idle label 登  录, with two spaces, or 登录成功;
        // until then the login is still running.
        waitFor(() -> "登  录".equals(button.getText().toString()) || "登录成功".equals(button.getText().toString()));
        return login;
    }

    /**
     * A real login, the activation flag set by test code (the app's own call), then a new start: the
     * stored user goes past the launcher into MainActivity.
     */
    private ActivityController<MainActivity> startActivatedUser() {
        login("jl2021001");
        // The flag is set only after the real login, which left it false.
        LoginControler.getInstance(app).saveIsActivated(true);
        // App's current user is cleared, so the new start must reach MainActivity from the stored
        // user.
        App.clearUser();
        Intent next = startAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // idle() runs the work MainActivity posted during setup, before the tests look at its
        // tabs.
        idle();
        return controller;
    }

    /** The page is the one in the tab's window, and that window the one in MainActivity's container. */
    private static void assertShown(MainActivity main, Activity tab, Page page) {
        View window = tab.getWindow().getDecorView();
        assertEquals(window, main.container.getChildAt(0));
        View view = page;
        // Walks up the parents. If the page is not inside the window, the walk ends at null and
        // the assertion below fails.
        while (view != null && view != window) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertEquals(window, view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
