/*
 * Activity that opens on a helper start page chosen by school type. It builds its pages from
 * action ids 401 to 403 for news and 501 to 507 for the helper, material, simulation, feedback and
 * help pages. MaterialPage and SimulationPage each serve two ids, told apart by their constructor
 * argument.
 */
package elearning;

import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.more.news.page.NewsDetailPage;
import elearning.base.more.news.page.NewsListPage;
import elearning.base.more.news.page.NewsSearchPage;
import elearning.view.page.FeedbackPage;
import elearning.view.page.HelperPage;
import elearning.view.page.MaterialPage;
import elearning.view.page.QingShuHeplerPage;
import elearning.view.page.SimulationPage;

public class QingShuHelperActivity extends CustomActivity {


    @Override
    public Page initPage(int actionId, CustomActivity context) {
        Page newPage;
        switch (actionId) {
            case 401:
                newPage = new NewsListPage(context);
                break;
            case 402:
                newPage = new NewsDetailPage(context);
                break;
            case 403:
                newPage = new NewsSearchPage(context);
                break;
            case 501:
                newPage = new QingShuHeplerPage(context);
                break;
            case 502:
                newPage = new MaterialPage(context, 0);
                break;
            case 503:
                newPage = new SimulationPage(context, 0);
                break;
            case 504:
                newPage = new MaterialPage(context, 1);
                break;
            case 505:
                newPage = new SimulationPage(context, 1);
                break;
            case 506:
                newPage = new FeedbackPage(context, 0);
                break;
            case 507:
                newPage = new HelperPage(context);
                break;

            // Any id not listed yields null.
            default:
                newPage = null;
                break;
        }

        return newPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start page is opened right after the superclass's onCreate with no saved-state
        // check, so it is opened again on every creation.
        openNewPage(getPageId());
    }

    private int getPageId() {
        // XNJD starts on HelperPage (507); every other school type starts on QingShuHeplerPage
        // (501).
        return App.SchoolType.XNJD == App.schoolType ? 507 : 501;
    }
}
