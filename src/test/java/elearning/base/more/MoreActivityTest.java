package elearning.base.more;

import static elearning.Screens.allText;
import static elearning.Screens.idle;
import static elearning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrario.elearningmain.R;

import elearning.LaunchingActivity;
import elearning.Screens;
import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.ui.page.Page;
import elearning.base.login.logic.LoginControler;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * The more tab (MoreActivity, grid 801) and the pages it opens: news, the forum, the about and
 * setting pages, feedback, materials, and the payment pages behind the billing gate.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private SchoolServer server;
    private MainActivity main;
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn(app);
        Activity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        main.tabItemContainer.setPressed(MainActivity.FLAG_MORE);
        idle();
        more = (MoreActivity) main.getCurrentActivity();
    }

    /** The app closes as the user closes it: its usage events go to the server, none stay running. */
    @After
    public void tearDown() {
        elearning.Screens.awaitStudyRecordSync();
        main.finish();
        waitFor(() -> server.store.array("events").size() > 0);
        App.clearUser();
        server.stop();
    }

    @Test
    public void everyGridEntryOpensItsPage() {
        for (ImgTextBtnInfo item : AppConfig.more) {
            tap(item.Text);
            Page page = more.getPageFromMap(item.PageId);
            assertTrue(item.Text, page != null && page.isShown());
            tap("返回");
            assertTrue(item.Text, more.getPageFromMap(801).isShown());
        }
    }

    @Test
    public void newsOpenToTheirTextAndASearchFindsThem() {
        tap("新闻资讯");
        final ListView list = (ListView) find(page(401), ListView.class, "");
        waitFor(() -> allText(list).contains("关于学籍信息核对的通知（补充）"));
        tapRow(list, "关于学籍信息核对的通知（补充）");
        waitFor(() -> allText(page(402)).contains("关于学籍信息核对的通知（补充）"));
        assertTrue(allText(page(402)).contains("长春学习中心"));

        tap("返回");
        tap("搜索");
        ((EditText) find(page(403), EditText.class, "")).setText("统考");
        find(page(403), TextView.class, "搜索").performClick();
        final ListView results = (ListView) find(page(403), ListView.class, "");
        waitFor(() -> allText(results).contains("学习中心开展统考辅导讲座"));
        assertTrue(allText(results).contains("关于统考报名工作的通知"));
        assertFalse(allText(results).contains("关于学籍信息核对的通知"));
    }

    @Test
    public void aTopicIsPostedAndRepliedTo() {
        tap("论坛");
        final ListView categories = (ListView) find(page(301), ListView.class, "");
        waitFor(() -> allText(categories).contains("学习交流"));
        tapRow(categories, "学习交流");
        waitFor(() -> allText(page(302)).contains("如何安排业余时间学习？"));

        tap("发帖");
        ((EditText) page(304).findViewById(R.id.bbs_add_title)).setText("周末一起复习");
        ((EditText) page(304).findViewById(R.id.bbs_add_content)).setText("有同学周末去图书馆吗？");
        tap("提交");
        waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        final ListView topics = (ListView) find(page(302), ListView.class, "");
        waitFor(() -> allText(topics).contains("周末一起复习"));

        tapRow(topics, "周末一起复习");
        waitFor(() -> allText(page(303)).contains("有同学周末去图书馆吗？"));
        tap("回帖");
        ((EditText) page(305).findViewById(R.id.bbs_add_content)).setText("我去，九点见");
        tap("提交");
        waitFor(() -> allText(page(303)).contains("我去，九点见"));
        assertTrue(allText(page(303)).contains("1楼  张明"));
    }

    @Test
    public void theAboutPagesShowTheAppAndTheSchool() {
        tap("关于");
        assertTrue(allText(page(802)).contains("版本 1.0"));
        assertTrue(allText(page(802)).contains("客服电话：000-00000000"));
        tap("返回");
        tap("关于(WHDX)");
        assertTrue(allText(page(807)).contains("咨询电话：000-00000000"));
        tap("返回");
        tap("售后服务");
        assertEquals("1.0", ((TextView) page(806).findViewById(R.id.about_version)).getText().toString());
        tap("返回");
        tap("帮助文档");
        assertTrue(shadowOf((WebView) find(page(808), WebView.class, "")).getLastLoadDataWithBaseURL().data.length() > 0);
        tap("返回");

        tap("学校简介");
        assertTrue(allText(page(803)).contains("学院：远程教育学院"));
        assertTrue(allText(page(803)).contains("学习中心：长春学习中心"));
        tap("学校网站：http://127.0.0.1:18080/files/school/index.html");
        assertEquals("http://127.0.0.1:18080/files/school/index.html",
                shadowOf((WebView) find(page(810), WebView.class, "")).getLastLoadedUrl());
    }

    @Test
    public void theChosenTypefaceSizesTheContentText() {
        tap("字体设置");
        ((RadioButton) find(page(809), RadioButton.class, "大")).performClick();
        tap("返回");
        tap("帮助文档");
        assertEquals(115, ((WebView) find(page(808), WebView.class, "")).getSettings().getTextZoom());
    }

    @Test
    public void theSettingsFindTheInstalledVersionIsTheLatest() {
        tap("设置");
        page(804).findViewById(R.id.new_verson).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackIsKeptByTheServer() {
        tap("意见反馈");
        ((EditText) page(811).findViewById(R.id.feedback_edit_content)).setText("希望增加离线作业");
        tap("提交");
        waitFor(() -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject feedback = server.store.array("feedbacks").get(0).getAsJsonObject();
        assertEquals("2021001", feedback.get("LoginId").getAsString());
        assertEquals("1", feedback.get("Type").getAsString());
        assertEquals("希望增加离线作业", feedback.get("Content").getAsString());
        assertTrue(more.getPageFromMap(801).isShown());
    }

    @Test
    public void aMaterialIsDownloaded() {
        tap("资料下载");
        waitFor(() -> allText(page(5071)).contains("计算机应用基础 复习提纲"));
        final MaterialView row = (MaterialView) find(page(5071), MaterialView.class, "计算机应用基础 复习提纲");
        row.performClick();
        waitFor(() -> row.downloadTask.getProgress() == 100);
        assertTrue(new File(row.downloadTask.filePath).length() > 0);
    }

    /** Unsigned pay info (the replacement signs nothing) leaves the page no order to pay. */
    @Test
    public void payingStopsAtTheBillingGate() {
        tap("在线缴费");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少订单信息,暂时无法支付,请稍后重试...", shadowOf(dialog).getMessage().toString());
        assertFalse(page(8001).findViewById(R.id.payment_container).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(more.getPageFromMap(801).isShown());

        // the closed order page no longer answers an order's status with a result page
        final boolean[] answered = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answered[0] = true;
            }
        };
        LoginControler controler = LoginControler.getInstance(more);
        controler.addHandler(handler);
        controler.checkOrderStatus(new Bundle());
        waitFor(() -> answered[0]);
        controler.removeHandler(handler);
        assertNull(page(8003));
    }

    /** The student's order is on the server, but its unsigned list is refused. */
    @Test
    public void theOrdersOfTheServerAreRefusedUnsigned() {
        server.store.array("orders").add(JsonParser.parseString("{\"Id\":1,\"OrderNum\":\"202103010001\","
                + "\"StudentId\":\"2021001\",\"ProductId\":101,\"ProductName\":\"在线学习平台年费\",\"PayStatus\":0}"));
        tap("我的订单");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("暂无订单信息,请稍后重试...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(allText(page(8004)).contains("在线学习平台年费"));
    }

    private Page page(int id) {
        return more.getPageFromMap(id);
    }

    /** Taps the shown text view with this text: a grid entry, a title bar button, a link. */
    private void tap(String text) {
        find(main.getWindow().getDecorView(), TextView.class, text).performClick();
        idle();
    }

    /** Taps the list's row that shows this text. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The first shown view of the type whose text is this text (a text view) or holds it (any other). */
    private static View find(View root, Class<? extends View> type, String text) {
        if (type.isInstance(root) && root.isShown() && (root instanceof TextView
                ? text.equals(((TextView) root).getText().toString()) : allText(root).contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
