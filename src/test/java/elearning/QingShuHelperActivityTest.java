/*
 * Tests the QingShu helper tab for a signed-in student against a fresh SchoolServer. setUp signs
 * the student in through Screens and runs the launcher so that it opens MainActivity. It then
 * presses the helper tab and keeps that tab's activity for the tests. The tests tap texts on
 * screen and read pages 502 and 503 from the activity. find and tap locate views by type and text
 * across the whole window, looking only at shown views.
 */
package elearning;

import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.framework.ui.page.Page;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The QingShu helper tab (QingShuHelperActivity, grid 501): the review files and the mock papers of
 * the two exam subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class QingShuHelperActivityTest {

    private SchoolServer server;
    private MainActivity main;
    private QingShuHelperActivity helper;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Signing in before the launcher runs is what sends it to MainActivity rather than to the
        // login screen.
        Screens.signIn(RuntimeEnvironment.getApplication());
        Activity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        main.tabItemContainer.setPressed(MainActivity.FLAG_QINGSHU_HELPER);
        idle();
        helper = (QingShuHelperActivity) main.getCurrentActivity();
    }

    /** The app closes as the user closes it: its usage events go to the server, none stay running. */
    @After
    public void tearDown() {
        // The order matters: the sync ends first, then finishing main starts the event upload, and
        // the server stays up until at least one event has reached its store.
        Screens.awaitStudyRecordSync();
        main.finish();
        waitFor(() -> server.store.array("events").size() > 0);
        App.clearUser();
        server.stop();
    }

    @Test
    public void aSubjectsReviewFilesAreListed() {
        tap("大学英语资料");
        final Page files = helper.getPageFromMap(502);
        waitFor(() -> allText(files).contains("大学英语 统考语法要点"));
        assertTrue(allText(files).contains("大学英语 统考常考词汇"));
        // Only the chosen subject's files appear; another subject's outline must be absent.
        assertFalse(allText(files).contains("计算机应用基础 复习提纲"));
    }

    @Test
    public void aMockPaperShowsOverTheListUntilBack() {
        tap("大学英语模拟");
        Page papers = helper.getPageFromMap(503);
        // With an empty text, allText(root).contains("") is always true, so this returns the first
        // shown ListView.
        final ListView list = (ListView) find(papers, ListView.class, "");
        waitFor(() -> allText(list).contains("大学英语 模拟试题（一）"));
        // Clicking row 0 opens the first paper in the page's WebView, over the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        WebView paper = (WebView) find(papers, WebView.class, "");
        assertTrue(shadowOf(paper).getLastLoadDataWithBaseURL().data.contains("参考答案：1. B"));
        assertTrue(paper.isShown());

        // 返回 is the title bar's back button. After it, the paper is hidden and the list is shown
        // again.
        tap("返回");
        assertFalse(paper.isShown());
        assertTrue(list.isShown());
    }

    /** Taps the shown text view with this text: a grid entry, a title bar button. */
    private void tap(String text) {
        find(main.getWindow().getDecorView(), TextView.class, text).performClick();
        idle();
    }

    /** The first shown view of the type whose text is this text (a text view) or holds it (any other). */
    private static View find(View root, Class<? extends View> type, String text) {
        // A text view must match the text exactly, while any other type need only contain it among
        // its shown descendants. Hidden views never match.
        if (type.isInstance(root) && root.isShown() && (root instanceof TextView
                ? text.equals(((TextView) root).getText().toString()) : allText(root).contains(text))) {
            return root;
        }
        // The search is depth-first, with a parent checked before its children, so the outermost
        // match in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches; tap would then fail with a NullPointerException.
        return null;
    }
}
