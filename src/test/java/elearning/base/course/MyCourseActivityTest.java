/*
 * Drives MainActivity under Robolectric against the local SchoolServer and works through the
 * course tab by what is on screen. setUp starts the server, signs in, builds MainActivity and
 * waits for the shelf. Each test opens course C103 and one entry of its menu, then checks the
 * visible text or the records in the server's store. The helpers find visible text in the view
 * tree, tap it as a user would and idle the main looper, so a test only states the path it takes
 * and what it expects. tearDown awaits the study-record sync, finishes the tab and resets App's
 * static fields before stopping the server.
 */
package elearning.base.course;

import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrario.elearningmain.R;

import elearning.HtmlPlayer;
import elearning.SlidePlayer;
import elearning.Screens;
import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.GotoCommand;
import elearning.base.util.download.DownloadUtil;
import elearning.course.online.OnlineActivity;
import elearning.course.online.view.OnlineView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import schoolserver.SchoolServer;

/**
 * The course tab as the program starts it (MainActivity's first tab, MyCourseActivity on 101) with the
 * replacement running: the shelf, the menu of course C103 and each page of that menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    /**
     * Folder of the files the server hands out; the tests read it to compare downloaded bytes with
     * the originals.
     */
    private static final String FILES = "stubs/server/data/files/";

    /**
     * A new server is started for each test and stopped in tearDown; its store holds what the app
     * handed in.
     */
    private SchoolServer server;
    private ActivityController<MainActivity> controller;
    /**
     * main is the host and activity its current tab; the tab's pages are looked up by page id
     * through getPageFromMap.
     */
    private MainActivity main;
    private MyCourseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        Screens.signIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets posted main-thread work run, so the first tab exists before getCurrentActivity is
        // asked for it.
        idle();
        // This holds only while the course tab is the current one; any other tab makes the cast
        // throw ClassCastException.
        activity = (MyCourseActivity) main.getCurrentActivity();
        // the shelf and every cover on it loaded
        waitFor(() -> allText(main.container).contains("计算机应用基础") && !progressShown(main.container));
    }

    @After
    public void tearDown() {
        // Any study-record sync still under way finishes before the tab is finished and the server
        // is stopped.
        elearning.Screens.awaitStudyRecordSync();
        // the tab's own cleanup: lesson downloads stopped, their files removed
        activity.finish();
        // Comes after finish, so the tab's own download cleanup has already run.
        DownloadUtil.destory();
        App.clearUser();
        // App keeps the shelf, the open course and its analysis in static fields; nulling them
        // keeps one test's course out of the next test.
        App.eLearning = null;
        App.currentCourse = null;
        App.currentaAnalysis = null;
        server.stop();
    }

    @Test
    public void theShelfShowsTheTermsAndACoverOpensTheCourseMenu() {
        // Page 101 is the shelf; its text lists each term followed by that term's courses.
        assertTrue(shown(101));
        assertTrue(allText(activity.getPageFromMap(101)).contains(
                "2021春季学期\n数据结构\n操作系统\n2020秋季学期\n高等数学(一)\n大学英语(一)\n计算机应用基础\n"));

        // Opening the cover sets App.currentCourse and shows menu page 102, with the course name
        // in the centre of the title bar.
        openCourse();
        assertEquals("C103", App.currentCourse.id);
        assertEquals("计算机应用基础", titleBar(1));
        // endsWith is used because the menu page may carry other text before its entries.
        assertTrue(allText(activity.getPageFromMap(102)).endsWith(
                "课程讲授\n平时成绩\n教师评价\n课程评价\n在线学习\n课程安排\n在线成绩\n电子书\n课程资料\n问卷调查\n"));
    }

    @Test
    public void aLessonIsDownloadedAndOpensInItsPlayer() throws Exception {
        openCourse();
        tap("课程讲授");
        // Page 109 is the lesson tree; its right title-bar element offers downloading every
        // lesson.
        assertTrue(shown(109));
        assertEquals("课程讲授", titleBar(1));
        assertEquals("全部下载", titleBar(2));
        // Tapping the chapter expands it, so its lessons' rows become visible for find.
        tap("第一章 课程概述");
        assertEquals("未下载", progressOf("第一讲 课程导论"));

        // A first tap on a lesson that is not downloaded starts its download, and the row's
        // progress text then changes from its state to the size.
        tap("第一讲 课程导论");
        // the lesson's page and its picture: 359 + 74 bytes
        waitFor(() -> "433B".equals(progressOf("第一讲 课程导论")));
        // One finished lesson leaves the right title-bar button unchanged.
        assertEquals("全部下载", titleBar(2));

        // A second tap on the downloaded lesson opens it; Robolectric records the started intent
        // instead of launching the player.
        tap("第一讲 课程导论");
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HtmlPlayer.class.getName(), player.getComponent().getClassName());
        // GotoCommand.currentBranch holds the opened lesson, whose content is now a local file
        // path; that file must match the served file byte for byte.
        File page = new File(GotoCommand.currentBranch.content);
        assertArrayEquals(Files.readAllBytes(new File(FILES + "courseware/lesson1/index.html").toPath()),
                Files.readAllBytes(page.toPath()));
        // The lesson's first resource was saved as a file as well.
        assertTrue(new File(GotoCommand.currentBranch.resources[0].content).isFile());
    }

    /** The time in players is kept when the page or the catalogue below is shown again, and the shelf uploads it. */
    @Test
    public void theTimeStudiedInLessonsAndVideosIsKeptAndUploaded() throws InterruptedException {
        // the shelf's first sync is over before anything is studied
        elearning.Screens.awaitStudyRecordSync();
        openCourse();
        tap("课程讲授");
        tap("第一章 课程概述");
        // Each lesson stays in its player for the milliseconds given, and its uploaded record must
        // last at least that long: 100 ms for the first lesson, 200 for the third.
        study("第一讲 课程导论", "433B", 100);
        study("第三讲 课程录音", "31.29KB", 200);

        // Back on menu page 102, whose online learning entry opens page 172.
        activity.goBackPage();
        tap("在线学习");
        waitFor(() -> shown(172) && allText(activity.getPageFromMap(172)).contains("在线课程"));
        tap("在线课程");
        // OnlineActivity is built from the intent that the tap produced, because Robolectric does
        // not launch it by itself.
        ActivityController<OnlineActivity> online = Robolectric.buildActivity(OnlineActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        final View window = online.get().getWindow().getDecorView();
        waitFor(() -> allText(window).contains("十六进制"));
        // Climbs from the title text up to the enclosing OnlineView, the row that takes the
        // clicks.
        View row = find(window, "十六进制");
        while (!(row instanceof OnlineView)) {
            row = (View) row.getParent();
        }
        final View video = row;
        // The first click downloads the video and the second, once it shows as downloaded, opens
        // it in SlidePlayer.
        video.performClick();
        waitFor(() -> allText(video).contains("已下载"));
        video.performClick();
        assertEquals(SlidePlayer.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Pausing, waiting 1000 ms and resuming simulates time spent in the player; the row then
        // shows one to nine seconds studied of its 40-second length.
        online.pause();
        Thread.sleep(1000);
        online.resume();
        idle();
        // The row's own text is the failure message, so a failed match shows what the row held.
        assertTrue(allText(video), allText(video).matches("(?s)十六进制\n已学习 00:00:0[1-9]  时长 00:00:40\n.*"));
        online.pause().stop().destroy();

        // back on the shelf, its sync uploads the three records
        activity.goBackPage();
        // After two goBackPage calls the tab is back on the shelf before the sync is awaited.
        activity.goBackPage();
        elearning.Screens.awaitStudyRecordSync();
        // One record per studied node is expected, in the order checked below: lessons L1 and L3,
        // then the video.
        List<JsonObject> uploaded = server.store.findAll("studyrecords", "CourseId", "C103");
        assertEquals(uploaded.toString(), 3, uploaded.size());
        String[] nodes = {"L1", "L3", "OC103-1-2-2"};
        // Each Duration must be at least the time spent: 100 and 200 for the lessons, and 1000 for
        // the video that was paused for one second.
        long[] least = {100, 200, 1000};
        for (int i = 0; i < 3; i++) {
            assertEquals(nodes[i], uploaded.get(i).get("NodeId").getAsString());
            assertTrue(uploaded.get(i).get("Duration").getAsLong() >= least[i]);
        }
    }

    @Test
    public void theScheduleShowsThePartsOfTheCourse() {
        openCourse();
        tap("课程安排");
        // The schedule fills in after the page appears; waiting for the last part's title means
        // the whole list is there.
        waitFor(() -> allText(activity.getPageFromMap(110)).contains("期末复习"));
        // each part: its title with its state at the time, its dates (in the device's zone), what it covers
        String date = "\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}\n";
        assertEquals("课程安排", titleBar(1));
        // The regular expression leaves the date digits open, so the check holds in any time zone,
        // while the titles, their states and the order are fixed.
        assertTrue(allText(activity.getPageFromMap(110)).matches(""
                + "第一章 计算机基础知识（已结束）\n" + date + "计算机的组成、数制与编码\n"
                + "第二章 操作系统（已结束）\n" + date + "Windows 的基本操作与文件管理\n"
                + "第三章 文字处理（已结束）\n" + date + "Word 文档的编辑与排版\n"
                + "期末复习（进行中）\n" + date + "复习全部章节，完成模拟练习\n"));
    }

    @Test
    public void theOnlineScoreShowsEachPartAndTheTotal() {
        openCourse();
        tap("在线成绩");
        waitFor(() -> allText(activity.getPageFromMap(111)).contains("总分"));
        // Each part shows points earned over points possible, and the total is their sum: 36 + 25
        // + 12 + 8 = 81.
        assertEquals("课件学习\n36/40\n在线作业\n25/30\n论坛讨论\n12/20\n在线测验\n8/10\n总分\n81.0\n",
                allText(activity.getPageFromMap(111)));
    }

    @Test
    public void theEBookOfTheCourseIsListed() {
        openCourse();
        tap("电子书");
        waitFor(() -> allText(activity.getPageFromMap(122)).contains("计算机应用基础（第3版）"));
        // The single row gives the title, the author, the file type and the size, in that order.
        assertEquals("计算机应用基础（第3版）\n作者：李红 主编\nEBOOK\n59B\n", allText(activity.getPageFromMap(122)));
    }

    @Test
    public void aCourseRatingIsHandedIn() {
        openCourse();
        tap("课程评价");
        // Page 135 counts as loaded once its fourth item, the one for free text, is shown.
        waitFor(() -> allText(activity.getPageFromMap(135)).contains("4.对本课程的意见和建议（）。"));
        // views returns the rating bars in tree order, which matches items E01 to E03 in the
        // stored record.
        List<RatingBar> stars = views(activity.getPageFromMap(135), RatingBar.class);
        stars.get(0).setRating(4);
        stars.get(1).setRating(5);
        stars.get(2).setRating(3);
        views(activity.getPageFromMap(135), EditText.class).get(0).setText("希望多些例题");
        // left and opened again, the page still shows what was entered
        activity.goBackPage();
        // The reopened page must still show the rating and the text entered, so page 135 keeps its
        // state between visits.
        tap("课程评价");
        assertEquals(4, views(activity.getPageFromMap(135), RatingBar.class).get(0).getProgress());
        assertEquals("希望多些例题", views(activity.getPageFromMap(135), EditText.class).get(0).getText().toString());
        // Handing the rating in returns to course menu page 102.
        tap("提交");
        waitFor(() -> shown(102));

        JsonObject kept = server.store.find("courseestimates", "CourseId", "C103");
        assertEquals("S1001", kept.get("StudentId").getAsString());
        // The stored items keep their order: the rated ones have empty memos, and the fourth has a
        // score of 0 plus the text.
        assertEquals("[{\"Id\":\"E01\",\"Score\":4,\"Memo\":\"\"},{\"Id\":\"E02\",\"Score\":5,\"Memo\":\"\"},"
                + "{\"Id\":\"E03\",\"Score\":3,\"Memo\":\"\"},{\"Id\":\"E04\",\"Score\":0,\"Memo\":\"希望多些例题\"}]",
                kept.get("Items").toString());
    }

    @Test
    public void aTeacherRatingIsHandedIn() {
        openCourse();
        tap("教师评价");
        assertTrue(shown(133));
        // setProgress(90) on the bar becomes the score of 90 that the server keeps.
        views(activity.getPageFromMap(133), RatingBar.class).get(0).setProgress(90);
        views(activity.getPageFromMap(133), EditText.class).get(0).setText("讲解清楚");
        tap("提交");
        // the page goes back 800 ms after the success tip
        waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms, so the 800 ms delay passes after
            // about eight polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown(102);
        });

        JsonObject kept = server.store.find("teacherratings", "CourseId", "C103");
        assertEquals("S1001", kept.get("StudentId").getAsString());
        assertEquals(90, kept.get("Score").getAsInt());
        assertEquals("讲解清楚", kept.get("Comments").getAsString());
    }

    @Test
    public void aSurveyIsAnsweredAndHandedIn() {
        openCourse();
        tap("问卷调查");
        waitFor(() -> allText(activity.getPageFromMap(136)).contains("2021春季学期课程学习调查"));
        // Chooses B for the first question and A for the second; the server stores the answers
        // keyed by question id.
        tap("B. 周末");
        tap("A. 能");
        tap("提交");
        waitFor(() -> shown(102));

        JsonObject kept = server.store.find("surveyanswers", "SurveyId", "SV2021J");
        assertEquals("S1001", kept.get("StudentId").getAsString());
        assertEquals("{\"SV2021J-1\":\"B\",\"SV2021J-2\":\"A\"}", kept.get("Answers").toString());
    }

    @Test
    public void aMaterialOfTheCourseIsDownloaded() throws Exception {
        openCourse();
        tap("课程资料");
        // the sizes come after the names
        waitFor(() -> allText(activity.getPageFromMap(160)).contains("249B") && allText(activity.getPageFromMap(160)).contains("600B"));
        // Each row gives the file name, its type and its size.
        assertEquals("exercise-answers.html\nHTML\n249B\nsyllabus.pdf\nPDF\n600B\n", allText(activity.getPageFromMap(160)));

        tap("syllabus.pdf");
        // The second MaterialView is the syllabus row; its downloadTask reports the progress and
        // the path of the saved file.
        final MaterialView row = views(activity.getPageFromMap(160), MaterialView.class).get(1);
        // A progress of 100 means the download has finished, so the file can be compared.
        waitFor(() -> row.downloadTask.getProgress() == 100);
        assertArrayEquals(Files.readAllBytes(new File(FILES + "materials/C103/syllabus.pdf").toPath()),
                Files.readAllBytes(new File(row.downloadTask.filePath).toPath()));
    }

    @Test
    public void theOnlineLearningEntryOpensTheJldxCourseMenu() {
        openCourse();
        tap("在线学习");
        waitFor(() -> shown(172) && allText(activity.getPageFromMap(172)).contains("课程答疑"));
        // This entry opens a MyCoursePage from elearning.course rather than the base menu page,
        // and its entries differ from those of page 102.
        assertEquals(elearning.course.MyCoursePage.class, activity.getPageFromMap(172).getClass());
        assertEquals("计算机应用基础", titleBar(1));
        assertTrue(allText(activity.getPageFromMap(172)).endsWith(
                "课程答疑\n导学资料\n课程公告\n小组学习\n课程论坛\n在线课程\n平时成绩\n"));
    }

    /** Downloads the lesson, opens it in its player and comes back from the player after the time given. */
    private void study(final String lesson, final String size, long millis) throws InterruptedException {
        tap(lesson);
        waitFor(() -> size.equals(progressOf(lesson)));
        tap(lesson);
        // Taking the player's intent off the queue means later checks of started activities see
        // only new ones.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Pausing and resuming the host around the sleep acts as leaving for the player and coming
        // back after millis.
        controller.pause();
        Thread.sleep(millis);
        controller.resume();
        idle();
    }

    /** Taps the cover of C103 on the shelf; gives once its menu is there. */
    private void openCourse() {
        tap("计算机应用基础");
        // Waits for the menu to be shown and also for its first entry, since the page can be shown
        // before its entries are filled.
        waitFor(() -> shown(102) && allText(activity.getPageFromMap(102)).contains("课程讲授"));
    }

    /**
     * False when the page has not been made yet or is not on screen.
     */
    private boolean shown(int pageId) {
        Page page = activity.getPageFromMap(pageId);
        return page != null && page.isShown();
    }

    /** The title bar's element: 0 left, 1 centre, 2 right ("" when hidden). */
    private String titleBar(int element) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.titlebar);
        // The bar's children are left, right, centre, so the table maps element 0 to child 0, 1 to
        // child 2 and 2 to child 1.
        TextView view = (TextView) bar.getChildAt(new int[] {0, 2, 1}[element]);
        // A hidden element reads as "", which lets a test check that it is absent.
        return view.isShown() ? view.getText().toString() : "";
    }

    /** The progress text of a lesson's row in the tree. */
    private String progressOf(String lesson) {
        // Climbs to the list's direct child, the whole row, where the progress view sits.
        View row = find(activity.getPageFromMap(109), lesson);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.branchview_progress)).getText().toString();
    }

    /** Taps what shows the text as a person would: the clickable view around it, or its list row. */
    private void tap(String text) {
        // Searches the whole window, so title-bar buttons are found as well as page content.
        View view = find(main.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs through the parents until one is clickable. List rows are not clickable
        // themselves, so when an AdapterView is reached the row is clicked as an item instead.
        while (!view.isClickable()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // The adapter position and its item id give the listener the same arguments a real
                // tap would.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = parent;
        }
        view.performClick();
        // Idles so that the work the tap posted has run before the test looks again.
        idle();
    }

    /**
     * Depth-first search that returns the first visible TextView whose whole text equals the given
     * text, or null when there is none; text on pages not shown is skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Collects the visible views of the type in depth-first tree order; hidden views are left
        // out, and so are their descendants, which isShown also rejects.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * True while any ProgressBar is visible.
     */
    private static boolean progressShown(View view) {
        return !views(view, ProgressBar.class).isEmpty();
    }
}
