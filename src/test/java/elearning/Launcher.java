/*
 * Runs as a single Robolectric test with native graphics, so drawing the decor view produces real
 * pixels. The server is started first and stopped in finally, whatever fails, and a lifecycle
 * callback prints each activity as it is created. The launcher is built and its looper advanced
 * two seconds. The activity it started is then built from its intent by class name. The login
 * fields are filled and the button clicked, and the run waits for the button to leave its
 * in-progress label before it saves the last screen.
 */
package elearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrario.elearningmain.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * The start command (README): the replacement server, then LaunchingActivity under Robolectric as a
 * first start, each activity that opens printed and its screen saved as a PNG under target/screens. The
 * seeded student then signs in on the login screen; the billing gate stays in force.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Numbers the saved files. It is incremented before use, so the three saves give
     * 01-launching.png, 02-login.png and 03-login-signed-in.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Only creation prints; the other callbacks are there because the interface requires
            // them.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { System.out.println("activity opens: " + a.getClass().getName()); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
            Activity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
            save(launcher, "launching");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // The class comes from the intent rather than being fixed, so whichever screen the
            // launcher opens is the one built and saved.
            Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            save(login, "login");
            ((EditText) login.findViewById(R.id.login_content_id1)).setText("2021001");
            ((EditText) login.findViewById(R.id.login_content_id2)).setText("jl2021001");
            final Button enter = (Button) login.findViewById(R.id.login_content_enter);
            enter.performClick();
            // waitFor gives up with an AssertionError after 10 seconds if the label never changes.
            Screens.waitFor(() -> !"正在登陆...".equals(enter.getText().toString()));
            save(login, "login-signed-in");
        } finally {
            server.stop();
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A view not yet laid out can have width or height 0, and createBitmap rejects zero, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}
