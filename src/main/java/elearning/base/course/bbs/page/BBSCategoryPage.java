/*
 * Lists the forum categories in a ListView, building each row fresh from a category's title, topic
 * count and description. A CategoryTask bound to the categories list fetches them through
 * BBSCategoryManager, preferring the server, and redraws the list through refresh. Every focus
 * starts a full reload. A tap stores the chosen category in App before the next page opens.
 */
package elearning.base.course.bbs.page;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.course.bbs.manager.BBSCategoryManager;
import elearning.base.course.bbs.model.BBSCategoryUFS;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛: the forum's categories; a tapped one becomes App.currentBBSCategoryUFS and its topics open
 * (302).
 */
public class BBSCategoryPage extends ListPage {

    /**
     * Shared by the adapter and CategoryTask through bindData, so rows the task loads show on the
     * next notifyDataSetChanged.
     */
    private List<BBSCategoryUFS> categories = new ArrayList<BBSCategoryUFS>();
    private BaseListAdapter adapter;
    /**
     * Field initializers run in order, so categories already exists when CategoryTask's
     * constructor passes it to bindData.
     */
    private CategoryTask task = new CategoryTask();

    public BBSCategoryPage(CustomActivity customActivity) {
        super(customActivity);
        title = "论坛";
        titleBarStyle = new TitleBarStyle(title);

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused, so each call creates a new row view.
                return getItemView(categories.get(position));
            }
        };
        adapter.setData(categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before openNewPage, so the page that opens can find the chosen category in
                // App.
                App.currentBBSCategoryUFS = categories.get(position);
                customActivity.openNewPage(302);
            }
        });
    }

    /**
     * Reloads each time, so the topic counts follow what was posted.
     */
    @Override
    public void receiveFocus() {
        task.update(true);
    }

    @Override
    protected boolean hasData() {
        return !categories.isEmpty();
    }

    private View getItemView(BBSCategoryUFS category) {
        LinearLayout item = new LinearLayout(customActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        item.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(customActivity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        // The count follows the title in full-width parentheses; for example, a title Notes with
        // 12 topics reads Notes（12）.
        titleView.setText(category.title + "（" + category.topicCount + "）");
        item.addView(titleView);
        TextView describeView = new TextView(customActivity);
        describeView.setTextColor(Color.GRAY);
        describeView.setText(category.description);
        item.addView(describeView);
        return item;
    }

    private class CategoryTask extends UpdateTask<BBSCategoryUFS> {

        CategoryTask() {
            bindData(categories);
        }

        @Override
        protected List<BBSCategoryUFS> getResourceList(int pageIndex) {
            // pageIndex is not used: the whole list comes in one request, and null params are
            // passed because the manager reads no bundle values.
            return new BBSCategoryManager(customActivity).getDataServerPriority(null);
        }

        @Override
        protected boolean isSame(BBSCategoryUFS first, BBSCategoryUFS second) {
            return first.id.equals(second.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
        }
    }
}
