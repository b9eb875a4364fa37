/*
 * Checks AcademyInfoDetailManager against a SchoolServer started for each test. A Bundle carrying
 * "AcademyId" goes to getDataFromServer, which returns an AcademyInfo or null. setUp must build an
 * activity, AppBuildConfig and App's application context before the manager is made. tearDown
 * stops the server so the next test can start its own.
 */
package elearning.base.more.push.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** The news detail (page 402): its time comes in seconds; an id the server lacks gives no item. */
@RunWith(RobolectricTestRunner.class)
public class AcademyInfoDetailManagerTest {

    /**
     * An empty CustomActivity subclass, so Robolectric can build a real CustomActivity to hand to
     * the manager.
     */
    public static class Host extends CustomActivity {
    }

    private SchoolServer server;
    private CustomActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        activity = Robolectric.buildActivity(Host.class).setup().get();
        new AppBuildConfig(activity);
        App.setApplicationContext(activity.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTimeIsReadAsSecondsAndAnUnknownIdGivesNoItem() {
        // The expected value runs the raw count through DateUtil.getTimeFromSecond, so this passes
        // only if the manager treats the server's number as seconds.
        assertEquals(DateUtil.getTimeFromSecond(1614643200L), detail("N023").publishedTime);
        assertNull(detail("N999"));
    }

    private AcademyInfo detail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("AcademyId", id);
        return new AcademyInfoDetailManager(activity).getDataFromServer(bundle);
    }
}
