/*
 * Drives Updater's version check against a SchoolServer whose latest version is 1.0, with
 * App.versionName as the installed version. check() registers a listener that appends success,
 * fail or cancel to heard, runs the updater, then polls. It ends early once a callback is heard or
 * an alert dialog appears. tearDown stops the server and clears App.versionName so no version
 * leaks between tests.
 */
package elearning.base.more.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolserver.SchoolServer;

/** The version check of MainActivity's start and SettingPage's "new version" (the replacement offers 1.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

    private SchoolServer server;
    private Activity activity;
    /**
     * Collects callback names in order; empty means no callback has fired yet, which both the
     * polling loop and the dialog test rely on.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppBuildConfig(activity);
    }

    @After
    public void tearDown() {
        server.stop();
        App.versionName = null;
    }

    private void check() throws InterruptedException {
        Updater updater = new Updater(activity);
        updater.setUpdateListener(new UpdateListener() {
            @Override
            public void updateSuccess() {
                heard.append("success");
            }

            @Override
            public void updateFail() {
                heard.append("fail");
            }

            @Override
            public void updateCancel() {
                heard.append("cancel");
            }
        });
        updater.run();
        // Bounded to 250 rounds of 20 ms, about 5 seconds, so a check that never answers ends the
        // loop instead of hanging the test.
        for (int i = 0; i < 250 && heard.length() == 0 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            // Idling runs whatever the check has posted to the main thread, such as showing the
            // dialog.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSameVersionIsTheLatest() throws InterruptedException {
        App.versionName = "1.0";
        check();
        assertEquals("success", heard.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionIsOfferedAndMayBeDeclined() throws InterruptedException {
        App.versionName = "0.9";
        check();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本：1.0"));
        // While the offer is open no callback has fired; the answer comes only from the dialog's
        // buttons.
        assertEquals("", heard.toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", heard.toString());
    }

    @Test
    public void noAnswerIsAFailure() throws InterruptedException {
        // Stopping the server first leaves the request unanswered, which the updater reports
        // through updateFail.
        server.stop();
        App.versionName = "1.0";
        check();
        assertEquals("fail", heard.toString());
    }
}
