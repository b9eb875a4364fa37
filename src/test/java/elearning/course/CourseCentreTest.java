package elearning.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import edu.zalteno.jldx.R;

import elearning.Screens;
import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.course.online.OnlineActivity;
import elearning.course.online.view.OnlineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * The JLDX course centre (menu 172) as the student reaches it: the course tab, the cover of
 * 计算机应用基础, its menu entry 在线学习, then the centre's pages, with the replacement running.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCentreTest {

    private SchoolServer server;
    private MainActivity main;
    private CustomActivity course;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // the student has watched 1.1 for 20 s; the shelf's sync brings the record down
        JsonObject record = new JsonObject();
        record.addProperty("StudentId", "S1001");
        record.addProperty("CourseId", "C103");
        record.addProperty("NodeId", "OC103-1-1");
        record.addProperty("StartTime", 1615000000000L);
        record.addProperty("Duration", 20000L);
        server.store.array("studyrecords").add(record);
        Application app = RuntimeEnvironment.getApplication();
        // a fresh start: no shelf left by earlier tests in this process
        App.eLearning = null;
        Screens.signIn(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        course = (CustomActivity) main.getCurrentActivity();
        waitFor(() -> find(main.container, "计算机应用基础", true) != null);
        final View cover = (View) find(main.container, "计算机应用基础", true).getParent().getParent();
        // a cover opens its course (102) once the course is loaded
        waitFor(() -> {
            cover.performClick();
            return course.getPageFromMap(102) != null;
        });
        tap("在线学习");
        waitFor(() -> showing(172, "课程答疑"));
    }

    @After
    public void tearDown() {
        elearning.Screens.awaitStudyRecordSync();
        App.clearUser();
        App.clearCourseDate();
        server.stop();
    }

    @Test
    public void theScoreShowsItsPartsAndTheTotal() {
        tap("平时成绩");
        waitFor(() -> showing(137, "总评"));
        assertTrue(shown(), shown().contains("阶段作业（40%）\n88\n在线学习（30%）\n95\n课程讨论（30%）\n76\n总评\n86.5"));
    }

    @Test
    public void aQuestionAskedAndAnAnswerGivenAreListed() {
        tap("课程答疑");
        waitFor(() -> showing(138, "二进制数 1011 换算成十进制是多少？怎么算？"));
        tap("新建");
        type(R.id.question_edit_title, "页眉");
        type(R.id.question_edit_content, "怎样让首页不显示页眉？");
        tap("提交");
        // back on the list, which reloads after the post
        waitFor(() -> showing(138, "怎样让首页不显示页眉？"));
        assertEquals("页眉", server.store.find("questions", "Body", "怎样让首页不显示页眉？").get("Title").getAsString());

        tapRow("二进制数 1011 换算成十进制是多少？怎么算？");
        waitFor(() -> showing(139, "李红"));
        assertTrue(shown(), shown().contains("王芳\n2020-09-22"));
        tap("回答");
        type(R.id.question_edit_content, "<p>从右往左：1、2、8 相加。</p>");
        tap("提交");
        // back on the thread, which reloads on focus: the student's answer comes last
        waitFor(() -> webTexts().contains("从右往左"));
        assertTrue(shown(), shown().contains("李红\n角色：教师\n2020-09-22\n张明\n角色：学生\n2020-09-22\n张明\n角色：学生"));
        assertEquals(3, server.store.find("questions", "Id", "QA1001").getAsJsonArray("Answers").size());
    }

    @Test
    public void aGuideOpensItsText() {
        tap("导学资料");
        waitFor(() -> showing(142, "第一章 学习要点"));
        tapRow("第一章 学习要点");
        waitFor(() -> webTexts().contains("重点：二进制与十进制的转换。"));
        assertTrue(shown(), shown().contains("资料详情\n第一章 学习要点\n2020-09-08"));
    }

    @Test
    public void aNoticeOpensItsText() {
        tap("课程公告");
        waitFor(() -> showing(143, "期末考试说明"));
        tapRow("期末考试说明");
        waitFor(() -> webTexts().contains("请携带准考证和身份证。"));
        assertTrue(shown(), shown().contains("公告内容\n期末考试说明\n2021-06-01"));
    }

    @Test
    public void aGroupTopicIsPostedAndRepliedTo() {
        openGroupStudy();
        tap("进入讨论区");
        waitFor(() -> showing(147, "我们组选的场景：月度报表"));
        // a topic's body is HTML and reaches the page as it is
        tapRow("我们组选的场景：月度报表");
        waitFor(() -> webTexts().contains("<p>打算用 Excel 的数据透视表做月度销售报表，大家看看怎么分工？</p>"));
        tap("返回");
        tap("新建");
        type(R.id.topic_edit_title, "分工");
        type(R.id.topic_edit_content, "我做图表。");
        tap("提交");
        // back on the group's board, which reloads after the post
        waitFor(() -> showing(147, "分工"));
        assertTrue(shown(), shown().contains("共2 贴"));
        assertEquals("GSB1001", server.store.find("topics", "Title", "分工").get("CategoryId").getAsString());

        tapRow("分工");
        waitFor(() -> webTexts().contains("我做图表。"));
        tap("回帖");
        type(R.id.topic_edit_title, "回复：分工");
        type(R.id.topic_edit_content, "我整理数据。");
        tap("提交");
        // back on the topic, which reloads on focus
        waitFor(() -> showing(148, "回复：分工"));
        assertTrue(webTexts().contains("我整理数据。"));
    }

    @Test
    public void aConclusionIsSubmittedOnce() {
        openGroupStudy();
        tap("结论提交");
        type(R.id.topic_edit_content, "用数据透视表按月汇总。");
        tap("提交");
        // back on the detail, which reloads: the conclusion is the team's now
        waitFor(() -> showing(146, "用数据透视表按月汇总。"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        tap("结论提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForumTopicIsRepliedToAndAnotherPosted() {
        tap("课程论坛");
        waitFor(() -> showing(153, "第一章作业第三题"));
        tapRow("第一章作业第三题");
        waitFor(() -> webTexts().contains("存储单位换算"));
        tap("回帖");
        type(R.id.topic_edit_title, "回复：第三题");
        type(R.id.topic_edit_content, "1KB=1024B。");
        tap("提交");
        waitFor(() -> showing(154, "回复：第三题"));
        assertEquals("您的帖子已经发出，需要等待管理员的审核！", ShadowToast.getTextOfLatestToast());

        tap("返回");
        tap("新建");
        type(R.id.topic_edit_title, "第二章作业");
        type(R.id.topic_edit_content, "什么时候交？");
        tap("提交");
        waitFor(() -> showing(153, "第一章作业第三题"));
        assertEquals("FC103", server.store.find("topics", "Title", "第二章作业").get("CategoryId").getAsString());
    }

    @Test
    public void theOnlineCatalogueShowsStudyTimesAndDownloadsAVideo() {
        waitFor(() -> !App.getStudyRecordAction().getDRecords(course, "C103").isEmpty());
        tap("在线课程");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final View window = Robolectric.buildActivity(OnlineActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> allText(window).contains("十六进制"));
        String shown = allText(window);
        assertTrue(shown, shown.contains("第一章计算机基础知识\n1.1 计算机的组成\n已学习 00:00:20  时长 00:00:30\n未下载"));
        assertTrue(shown, shown.contains("二进制\n时长 00:00:45\n未下载"));

        View row = find(window, "二进制", true);
        while (!(row instanceof OnlineView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        final View video = row;
        waitFor(() -> allText(video).contains("已下载\n23.35KB"));
    }

    private void openGroupStudy() {
        tap("小组学习");
        waitFor(() -> showing(145, "办公软件应用专题讨论"));
        tapRow("办公软件应用专题讨论");
        waitFor(() -> showing(146, "第一小组"));
    }

    /** Whether the page is the one on screen and shows the text. */
    private boolean showing(int pageId, String text) {
        Page page = course.getPageFromMap(pageId);
        return page != null && page.getParent() != null && allText(page).contains(text);
    }

    private String shown() {
        return allText(main.getWindow().getDecorView());
    }

    /** Taps the shown text (a menu entry, a title bar button). */
    private void tap(String text) {
        TextView view = find(main.getWindow().getDecorView(), text, true);
        if (view == null) {
            throw new AssertionError("no " + text + " in\n" + shown());
        }
        view.performClick();
        idle();
    }

    /** Taps the row of the list on screen that shows the text. */
    private void tapRow(String text) {
        View row = find(main.container, text, false);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    private void type(int id, String text) {
        ((EditText) course.findViewById(id)).setText(text);
    }

    /** What the WebViews of the page on screen were given to show. */
    private String webTexts() {
        StringBuilder text = new StringBuilder();
        webTexts(course.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void webTexts(View view, StringBuilder text) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            text.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The shown TextView with the text (whole) or holding it. */
    private static TextView find(View view, String text, boolean whole) {
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
