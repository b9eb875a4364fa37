package elearning.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.Screens;
import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * The JLDX course centre (menu 172 of a course) as the student reaches it: the course tab, the
 * course's cover, its menu entry "在线学习", then the centre's pages, with the replacement running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseCentreTest {

    private SchoolServer server;
    private MainActivity main;
    private CustomActivity course;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        course = (CustomActivity) main.getCurrentActivity();
        // the shelf (101) loads the terms; the cover of 计算机应用基础 loads its tree, then opens 102
        waitFor(() -> find(main.container, "计算机应用基础") != null);
        final View cover = (View) find(main.container, "计算机应用基础").getParent().getParent();
        shot("101");
        waitFor(() -> {
            cover.performClick();
            return course.getPageFromMap(102) != null;
        });
        tap("在线学习");
        shot("102");
        waitFor(() -> find(main.container, "课程答疑") != null);
        shot("172");
    }

    @After
    public void tearDown() {
        App.clearUser();
        App.clearCourseDate();
        server.stop();
    }

    @Test
    public void explore() {
        assertEquals("计算机应用基础", titleText());
    }

    private void shot(String name) {
        idle();
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/js/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String titleText() {
        return allText(main.findViewById(R.id.titlebar));
    }

    /** Taps the shown text (a menu entry, a title bar button). */
    private void tap(String text) {
        TextView view = find(main.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in\n" + allText(main.getWindow().getDecorView()));
        }
        view.performClick();
        idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
