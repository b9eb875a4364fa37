/*
 * Checks EventManager against the local SchoolServer: the id it gets from the server must still be
 * given once the server is gone, and closing the app must post only the events that were ended.
 * setUp starts the server before it logs in, because the user comes from a network login. Each
 * test then runs with that student signed in, and tearDown signs them out.
 */
package elearning.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        // The login runs against the server started above. Posted events carry this login id,
        // which the second test checks as "2021001".
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
    }

    @Test
    public void theQyffIdComesFromTheServerAndIsCachedForLater() {
        // The first call asks the running server, whose store answers 5001.
        int qyffId = EventManager.getInstance(app).getQyffId();
        assertEquals(5001, qyffId);
        assertTrue(QyffIdfManager.isAvailable(qyffId));

        // With the server stopped, both calls still give 5001, so the id must come from what
        // EventManager kept after the first call and not from the network.
        server.stop();
        assertEquals(5001, EventManager.getInstance(app).getQyffId());
        assertEquals(5001, EventManager.getInstance(app).getQyffIdFromCache());
    }

    @Test
    public void anEndedEventIsPostedWhenTheAppCloses() throws InterruptedException {
        EventManager events = EventManager.getInstance(app);
        events.startEvent("course", "courseId", "C101");
        events.startEvent("unended", null, null);
        events.endEvent("course");
        events.onAppClose();

        // array returns the store's own list, which handlers add to in place. Reading it again on
        // each pass therefore sees events posted after onAppClose returned.
        JsonArray posted = server.store.array("events");
        JsonObject event = null;
        int unended = 0;
        // Polls for up to about 5 s (100 tries of 50 ms) and stops as soon as the ended "course"
        // event is seen.
        for (int i = 0; i < 100 && event == null; i++) {
            Thread.sleep(50);
            // The count is reset on each pass, so it reflects only the latest snapshot of the
            // list.
            unended = 0;
            for (int j = 0; j < posted.size(); j++) {
                JsonObject e = posted.get(j).getAsJsonObject();
                // an earlier test's app event may come along: this one's are course and unended
                if ("course".equals(e.get("Event").getAsString()) && "\"C101\"".equals(String.valueOf(e.get("Value")))) {
                    event = e;
                } else if ("unended".equals(e.get("Event").getAsString())) {
                    unended++;
                }
            }
        }
        // Only the ended event; "unended" is still running.
        assertEquals(0, unended);
        assertEquals("C101", event.get("Value").getAsString());
        assertEquals("2021001", event.get("LoginId").getAsString());
    }
}
