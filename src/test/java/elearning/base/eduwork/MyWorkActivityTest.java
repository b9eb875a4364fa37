/*
 * Drives the work tab of the running app under Robolectric against a local SchoolServer. Setup
 * signs in, lets the launcher hand over to MainActivity, and presses the work tab to reach
 * MyWorkActivity. The tests click through the real views: a homework is answered page by page and
 * scored, a tab is re-picked after data changes, a multi-part exercise opens its part list, and a
 * file is downloaded. Each wait polls until the server's answer has been drawn. A recursive find
 * locates views by type and text, and tearDown finishes the app and waits for its usage events to
 * reach the server.
 */
package elearning.base.eduwork;

import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrario.elearningmain.R;

import elearning.LaunchingActivity;
import elearning.Screens;
import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.view.download.MaterialView;
import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.view.ViewFlipperAbstract;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;
import elearning.work.homework.HomeworkListActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * The work tab (MyWorkActivity, page 201): the term's homework (208), answered page by page and
 * scored by the server, and the download centre (209).
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    /**
     * Holds the work tab's state for the tests; it stays on the server, which tearDown reads
     * events from and stops.
     */
    private SchoolServer server;
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MyWorkActivity work;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        Screens.signIn(app);
        // The launcher only starts MainActivity after a delay, so the main looper is advanced two
        // seconds and the intent it started is reused.
        Activity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        main = controller.get();
        // Selecting the tab is what attaches MyWorkActivity as MainActivity's current activity.
        main.tabItemContainer.setPressed(MainActivity.FLAG_MY_WORK);
        idle();
        work = (MyWorkActivity) main.getCurrentActivity();
    }

    /** The app closes as the user closes it: its usage events go to the server, none stay running. */
    @After
    public void tearDown() {
        // Pending study-record uploads finish before the app closes, so that closing does not race
        // them.
        elearning.Screens.awaitStudyRecordSync();
        main.finish();
        // Finishing the main activity sends usage events; the test waits until the server has
        // stored at least one.
        waitFor(() -> server.store.array("events").size() > 0);
        App.clearUser();
        server.stop();
    }

    @Test
    public void anExerciseIsAnsweredPageByPageAndTheServerScoresIt() {
        final ListView list = openHomework();
        // Before answering, row 1 shows a score of 0 out of 100.
        assertTrue(allText(list.getChildAt(1)).contains("得分：0/100"));
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The list host is paused while the homework activity is in front, so that resume can
        // reload the list later.
        controller.pause();
        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, intent).setup().get();
        final ViewFlipperAbstract flipper = homework.viewFlipper;
        // The first page is drawn only after the questions arrive, and the counter then reads page
        // 1 of 3.
        waitFor(() -> flipper.container.getChildCount() == 1);
        assertEquals("1/3页", flipper.pageNumber.getText().toString());

        // Page 1 holds one question and pages 2 and 3 hold two each, so five choices in all are
        // made before submitting.
        choose(flipper, "B goes");
        flip(flipper);
        choose(flipper, "A. has");
        choose(flipper, "B. goes");
        flip(flipper);
        choose(flipper, "C. Changchun");
        choose(flipper, "B. On Mondays");
        titleBarButton(homework, "交卷").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("交卷成功", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog gives the score the server computed, 80, and the submission count, 1.
        assertEquals("本次作业得分:80分\n本练习已提交1次", shadowOf(dialog).getMessage().toString());

        // 查看答案: the page shown gives the key beside the answer given
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String shown = allText(flipper.container.getCurrentView());
        // The current page shows the key A beside the given answer B; the text is passed as the
        // message so a failure prints it.
        assertTrue(shown, shown.contains("正确答案：A") && shown.contains("你的答案：B"));

        // back on the list, the row gives the new score
        homework.finish();
        // Resuming the list host makes the list reload, and the row then shows the new score of
        // 80.
        controller.resume();
        waitFor(() -> list.getChildCount() == 3 && allText(list.getChildAt(1)).contains("得分：80/100"));
    }

    /** A tab picked again shows a task added on the server and a line message kept meanwhile. */
    @Test
    public void aTabPickedAgainShowsWhatChangedMeanwhile() {
        main.tabItemContainer.setPressed(MainActivity.FLAG_TASK);
        // Loads the task list once, so that the later check proves a fresh fetch rather than a
        // first load.
        waitFor(() -> allText(main.container).contains("提交第一次作业"));
        main.tabItemContainer.setPressed(MainActivity.FLAG_NOTIFICATION);
        idle();
        JsonObject task = new JsonObject();
        task.addProperty("Id", "T9");
        task.addProperty("StudentId", "S1001");
        task.addProperty("Title", "完成课程评价");
        task.addProperty("CourseName", "计算机应用基础");
        task.addProperty("EndTime", 1737475200000L);
        task.addProperty("Finished", false);
        // The task is added straight to the server store, with no request made through the app.
        server.store.array("tasks").add(task);
        // Picking the task tab again fetches from the server, so the added task appears.
        main.tabItemContainer.setPressed(MainActivity.FLAG_TASK);
        waitFor(() -> allText(main.container).contains("完成课程评价"));

        LineMessage message = new LineMessage();
        message.id = 99;
        message.title = "期末考试安排已发布";
        message.publishedTime = 1737475200000L;
        // This message only goes into the local database, so showing it proves the notification
        // tab rereads that database.
        new LineMessageDBUtil(app).save(message);
        main.tabItemContainer.setPressed(MainActivity.FLAG_NOTIFICATION);
        waitFor(() -> allText(main.container).contains("期末考试安排已发布"));
    }

    @Test
    public void anExerciseInPartsOpensTheListOfItsParts() {
        ListView list = openHomework();
        // Row 0 is the exercise in parts; it starts HomeworkListActivity instead of
        // HomeworkActivity.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        HomeworkListActivity parts = Robolectric.buildActivity(HomeworkListActivity.class, intent).setup().get();
        final ListView partList = (ListView) parts.findViewById(R.id.listview);
        waitFor(() -> allText(partList).contains("计算机应用基础 第二次作业"));
        assertTrue(allText(partList).contains("计算机应用基础 第一次作业"));
    }

    @Test
    public void theDownloadCentreOpensAFolderAndDownloadsAFile() {
        TextView entry = (TextView) work.findViewById(R.id.download);
        assertEquals("下载中心", entry.getText().toString());
        entry.performClick();
        waitFor(() -> allText(work.getWindow().getDecorView()).contains("数据结构"));

        row("数据结构").performClick();
        waitFor(() -> allText(work.getWindow().getDecorView()).contains("outline.pdf"));
        final MaterialView file = row("outline.pdf");
        file.performClick();
        // Progress reaches 100 when the download finishes, and the saved file then has content.
        waitFor(() -> file.downloadTask.getProgress() == 100);
        assertTrue(new File(file.downloadTask.filePath).length() > 0);
    }

    /** The work page's homework entry (affairs[1]) and the loaded list of page 208. */
    private ListView openHomework() {
        TextView entry = (TextView) work.findViewById(R.id.homework);
        assertEquals("在线作业", entry.getText().toString());
        entry.performClick();
        final ListView list = (ListView) work.findViewById(R.id.homeworklist_listview);
        // The list is ready when all three homework rows are drawn.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    /** The download centre's row with this title. */
    private MaterialView row(String title) {
        return (MaterialView) find(work.getWindow().getDecorView(), MaterialView.class, title);
    }

    /** Checks the option with this text on the page shown. */
    private static void choose(ViewFlipperAbstract flipper, String text) {
        CompoundButton button = (CompoundButton) find(flipper.container.getCurrentView(), CompoundButton.class, text);
        button.performClick();
        assertTrue(button.isChecked());
    }

    /** A swipe to the left: the next page. */
    private static void flip(ViewFlipperAbstract flipper) {
        // Both events share one timestamp; the finger moves from x 400 to x 100 at x velocity
        // -2000, which the flipper takes as a leftward swipe to the next page.
        long now = SystemClock.uptimeMillis();
        flipper.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0), -2000, 0);
        idle();
    }

    private static View titleBarButton(Activity activity, String text) {
        // Limits the search to the title bar, so a body text with the same label is not matched.
        return find(activity.findViewById(R.id.titlebar), TextView.class, text);
    }

    /** The first shown view of the type whose text is this text (a text view) or holds it (any other). */
    private static View find(View root, Class<? extends View> type, String text) {
        // A TextView must match the text exactly, while another view type only needs the text
        // somewhere within it; hidden views never match.
        if (type.isInstance(root) && root.isShown() && (root instanceof TextView
                ? text.equals(((TextView) root).getText().toString()) : allText(root).contains(text))) {
            return root;
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches, and the callers' casts and clicks then fail the test.
        return null;
    }
}
