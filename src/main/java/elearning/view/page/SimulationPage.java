/*
 * Lists one subject's mock papers and shows a chosen paper's HTML in a WebView laid over the list.
 * The simulations list is shared: SimulationTask fills it from SimulationManager through bindData
 * and the adapter renders it, so refresh only needs notifyDataSetChanged. Loading starts on the
 * first focus while the list is empty, and Back or the left title-bar button first hides an open
 * paper before leaving.
 */
package elearning.view.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.helper.Simulation;
import elearning.base.more.helper.SimulationManager;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟试题 of one exam subject (category 0 or 1, named by material_type): the list of papers; a
 * tapped paper is shown over the list until Back.
 */
public class SimulationPage extends ListPage {

    private int category;
    /**
     * Shared by the adapter and SimulationTask; whether it is empty decides both hasData and
     * whether receiveFocus loads.
     */
    private List<Simulation> simulations = new ArrayList<Simulation>();
    private BaseListAdapter adapter;
    private WebView paperView;
    private SimulationTask task = new SimulationTask();

    public SimulationPage(CustomActivity customActivity, int category) {
        super(customActivity);
        this.category = category;
        title = getResources().getStringArray(R.array.material_type)[category] + "模拟试题";
        titleBarStyle = new TitleBarStyle(title);

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paperView = new WebView(customActivity);
        WebViewSetting.set(paperView);
        paperView.setBackgroundColor(Color.WHITE);
        // Hidden until a paper is tapped, so the list shows first.
        paperView.setVisibility(View.GONE);
        addView(paperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new TextView for each row, showing only the paper's title.
                TextView item = new TextView(customActivity);
                item.setTextSize(16);
                item.setTextColor(Color.BLACK);
                item.setPadding(24, 24, 24, 24);
                item.setText(simulations.get(position).title);
                return item;
            }
        };
        adapter.setData(simulations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the tapped paper's content as UTF-8 HTML with an empty base URL, then
                // shows the WebView over the list.
                paperView.loadDataWithBaseURL("", simulations.get(position).content, "text/html", "utf-8", null);
                paperView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Back closes a paper shown before it leaves the page.
     */
    @Override
    public boolean onBackKeyDown() {
        // Returns true only when a paper was closed, marking the key as used; false leaves the key
        // to the default handling.
        if (paperView.getVisibility() == View.VISIBLE) {
            paperView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLeftElementPressed() {
        // The title bar's left button behaves exactly like Back.
        return onBackKeyDown();
    }

    @Override
    public void receiveFocus() {
        // Loads only while nothing is held, so returning to the page keeps the loaded list without
        // a new request.
        if (simulations.isEmpty()) {
            task.update(true);
        }
    }

    @Override
    protected boolean hasData() {
        return !simulations.isEmpty();
    }

    private class SimulationTask extends UpdateTask<Simulation> {

        SimulationTask() {
            bindData(simulations);
        }

        @Override
        protected List<Simulation> getResourceList(int pageIndex) {
            Bundle bundle = new Bundle();
            bundle.putString("Category", category + "");
            return new SimulationManager(customActivity).getDataFromServer(bundle);
        }

        @Override
        protected boolean isSame(Simulation first, Simulation second) {
            // Two papers match when their id strings are equal; titles and content are not
            // compared.
            return first.id.equals(second.id);
        }

        @Override
        protected void refresh() {
            // The adapter already holds the bound list, so a notify is enough to show new items.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
        }
    }
}
