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
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
    }

    @Test
    public void theQyffIdComesFromTheServerAndIsCachedForLater() {
        int qyffId = EventManager.getInstance(app).getQyffId();
        assertEquals(5001, qyffId);
        assertTrue(QyffIdfManager.isAvailable(qyffId));

        server.stop();
        assertEquals(5001, EventManager.getInstance(app).getQyffId());
        assertEquals(5001, EventManager.getInstance(app).getQyffIdFromCache());
    }

    @Test
    public void anEndedEventIsPostedWhenTheAppCloses() throws InterruptedException {
        EventManager events = EventManager.getInstance(app);
        events.startEvent("course", "courseId", "C101");
        events.startEvent("news", null, null);
        events.endEvent("course");
        events.onAppClose();

        JsonArray posted = server.store.array("events");
        for (int i = 0; i < 100 && posted.size() == 0; i++) {
            Thread.sleep(50);
        }
        // Only the ended event; "news" is still running and the app event was never started.
        assertEquals(1, posted.size());
        JsonObject event = posted.get(0).getAsJsonObject();
        assertEquals("course", event.get("Event").getAsString());
        assertEquals("C101", event.get("Value").getAsString());
        assertEquals("2021001", event.get("LoginId").getAsString());
    }
}
