package elearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.login.logic.LoginControler;
import elearning.data.EventManager;

import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** What the screen tests share: a signed-in student and waiting for the app's worker threads. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the app as LaunchingControler does and signs 2021001 in through the app's own login; the
     * activation flag is set by test code (the app's own call), as only a test may.
     */
    public static void signIn(Application app) {
        App.setApplicationContext(app);
        new AppBuildConfig(app);
        AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter());
        new AppConfig(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
        App.qyffId = EventManager.getInstance(app).getQyffId();
        LoginControler.getInstance(app).saveIsActivated(true);
    }

    /**
     * Waits for the shelf's study-record sync (started by the course tab) to end, so that it ends before
     * the server stops: a task under its tag runs only once the sync is done.
     */
    public static void awaitStudyRecordSync() {
        final AtomicBoolean synced = new AtomicBoolean();
        waitFor(() -> {
            ThreadProvider.getInstance().scheduleTask("TASK_NAME_SYNC_STUDY_RECORD", new WorkerTask() {
                @Override
                public void run() {
                    synced.set(true);
                }
            });
            return synced.get();
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's work runs on worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Every text shown in the view and its children, one a line. */
    public static String allText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
