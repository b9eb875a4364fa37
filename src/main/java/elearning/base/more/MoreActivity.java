/*
 * Hosts the pages reached from the home menu's More entry. On creation it opens page 801, and
 * initPage is the factory that turns each numeric page id into a Page bound to this activity. When
 * App's school type is QSXT, it registers a Handler with mainActivity on create and removes it on
 * destroy. While the handler is registered, any message delivered to it launches a screen loaded
 * by class name.
 */
package elearning.base.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import elearning.base.common.App;
import elearning.base.course.bbs.page.BBSCategoryPage;
import elearning.base.course.bbs.page.BBSForumPage;
import elearning.base.course.bbs.page.BBSTopicPage;
import elearning.base.course.bbs.page.BBsNewTopicPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.more.about.AboutWhdxPage;
import elearning.base.more.about.SchoolWebPage;
import elearning.base.more.help.HelpeDocumentPage;
import elearning.base.more.news.page.NewsDetailPage;
import elearning.base.more.news.page.NewsListPage;
import elearning.base.more.news.page.NewsSearchPage;
import elearning.base.more.push.material.DownloadMaterialPage;
import elearning.base.more.service.AfterServicePage;
import elearning.base.more.setting.SettingPage;
import elearning.view.page.AboutPage;
import elearning.view.page.AboutSchoolPage;
import elearning.view.page.FeedbackPage;
import elearning.view.page.MaterialPage;
import elearning.view.page.MorePage;
import elearning.view.page.SimulationPage;
import elearning.view.page.TypefacePage;

import payments.page.PayInfoPage;
import payments.page.PayResultPage;
import payments.page.StudentOrdersPage;

/**
 * 首页菜单 Activity - 更多
 */
public class MoreActivity extends CustomActivity {
    // 消息通知Handler
    private Handler mNtfHandler = new Handler() {
        // Ignores the message contents: every message starts the same activity, marking the launch
        // with an isFromNotification extra of true.
        @Override
        public void handleMessage(Message msg) {
            // The target class is looked up by name at run time, so this file compiles without it;
            // if the class is absent, the ClassNotFoundException is only printed and nothing is
            // launched.
            try {
                // 从消息通知启动
                Intent intent = new Intent(MoreActivity.this,
                        Class.forName("elearning.qsxt.train.ui.mine.activity.LineActivity"));
                intent.putExtra("isFromNotification", true);
                MoreActivity.this.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initPage maps 801 to MorePage, so that is the first page shown.
        openNewPage(801);

        // 青师学堂监听消息通知
        if (App.schoolType == App.SchoolType.QSXT) {
            // Registration happens only for QSXT, so the handler stays unused for every other
            // school type.
            mainActivity.registerNtfHandler(mNtfHandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 青师学堂解除注册消息通知
        if (App.schoolType == App.SchoolType.QSXT) {
            // Uses the same school-type check as onCreate, so removal matches registration only
            // while App.schoolType keeps its value between the two calls.
            mainActivity.unRegisterNtfHandler();
        }
    }

    /**
     * Ids are grouped by range: 3xx for forum pages, 4xx for news pages, 502 to 506 and 5071 for
     * material, simulation, feedback and download pages, 8xx for the more menu and its subpages,
     * and 800x for payment pages.
     */
    @Override
    public Page initPage(int pageId, CustomActivity activity) {
        Page page;

        switch (pageId) {
            case 301:
                page = new BBSCategoryPage(activity);
                break;
            case 302:
                page = new BBSForumPage(activity);
                break;
            case 303:
                page = new BBSTopicPage(activity);
                break;
            // Several page classes serve two ids through a constructor flag: 304/305 for
            // BBsNewTopicPage with 0 and 1, 502/504 for MaterialPage, 503/505 for SimulationPage,
            // 506/811 for FeedbackPage, and 8002/8003 for PayResultPage with true and false.
            case 304:
                page = new BBsNewTopicPage(activity, 0);
                break;
            case 305:
                page = new BBsNewTopicPage(activity, 1);
                break;
            case 401:
                page = new NewsListPage(activity);
                break;
            case 402:
                page = new NewsDetailPage(activity);
                break;
            case 403:
                page = new NewsSearchPage(activity);
                break;
            case 502:
                page = new MaterialPage(activity, 0);
                break;
            case 503:
                page = new SimulationPage(activity, 0);
                break;
            case 504:
                page = new MaterialPage(activity, 1);
                break;
            case 505:
                page = new SimulationPage(activity, 1);
                break;
            case 506:
                page = new FeedbackPage(activity, 0);
                break;
            case 801:
                page = new MorePage(activity);
                break;
            case 802:
                page = new AboutPage(activity);
                break;
            case 803:
                page = new AboutSchoolPage(activity);
                break;
            case 804:
                page = new SettingPage(activity);
                break;
            case 806:
                page = new AfterServicePage(activity);
                break;
            case 807:
                page = new AboutWhdxPage(activity);
                break;
            case 808:
                page = new HelpeDocumentPage(activity);
                break;
            case 809:
                page = new TypefacePage(activity);
                break;
            case 810:
                page = new SchoolWebPage(activity);
                break;
            case 811:
                page = new FeedbackPage(activity, 1);
                break;
            case 5071:
                page = new DownloadMaterialPage(activity);
                break;
            case 8001:
                page = new PayInfoPage(activity);
                break;
            case 8002:
                page = new PayResultPage(activity, true);
                break;
            case 8003:
                page = new PayResultPage(activity, false);
                break;
            case 8004:
                page = new StudentOrdersPage(activity);
                break;
            // Any id not listed, such as 501 or 805, yields null instead of a page.
            default:
                page = null;
                break;
        }

        return page;
    }
}
