/*
 * Lists the college's services as rows with the name above the details. The list named entries is
 * shared by the adapter and EntryTask: the task fills it from MobileSchoolManager, which posts the
 * session key and reads each Data item as a name and content pair, and then refresh redraws the
 * list. receiveFocus starts a load only while the list is empty. hasData reports the same
 * emptiness to ListPage.
 */
package elearning.base.more.mobileschool;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 移动校园 (1201): the services of the student's college, each a name and its details. Loaded once;
 * the last answer stands in offline.
 */
public class MobileSchoolPage extends ListPage {

    /**
     * Declared before task on purpose: field initializers run in textual order, and the EntryTask
     * constructor binds this list, which would still be null if task came first.
     */
    private List<String[]> entries = new ArrayList<String[]>();
    private BaseListAdapter adapter;
    private EntryTask task = new EntryTask();

    public MobileSchoolPage(CustomActivity customActivity) {
        super(customActivity);
        title = "移动校园";
        // Style 5 on both sides leaves only the title, so the root page of the tab offers no back
        // button.
        titleBarStyle = new TitleBarStyle(5, "", 2, title, 5, "");
        setFirstPage(true);

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(entries.get(position));
            }
        };
        // The adapter holds this same list, so rows the task adds show up once refresh calls
        // notifyDataSetChanged.
        adapter.setData(entries);
        listView.setAdapter(adapter);
    }

    @Override
    public void receiveFocus() {
        // A load starts only while nothing is held yet, so a page that comes back on top with rows
        // is not fetched again.
        if (entries.isEmpty()) {
            task.update(true);
        }
    }

    @Override
    protected boolean hasData() {
        return !entries.isEmpty();
    }

    /**
     * Builds a new row on every call and takes no convertView. entry[0] is the name and entry[1]
     * the details, in the order parse stores them. The padding values are raw pixels.
     */
    private View getItemView(String[] entry) {
        LinearLayout row = new LinearLayout(customActivity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView nameView = new TextView(customActivity);
        nameView.setTextSize(16);
        nameView.setTextColor(Color.BLACK);
        nameView.setText(entry[0]);
        row.addView(nameView);
        TextView contentView = new TextView(customActivity);
        contentView.setTextColor(Color.GRAY);
        contentView.setText(entry[1]);
        row.addView(contentView);
        return row;
    }

    private class EntryTask extends UpdateTask<String[]> {

        EntryTask() {
            bindData(entries);
        }

        @Override
        protected List<String[]> getResourceList(int pageIndex) {
            // No bundle is passed, because the request needs only the session key.
            return new MobileSchoolManager(customActivity).getDataServerPriority(null);
        }

        @Override
        protected boolean isSame(String[] first, String[] second) {
            // Two services with the same name count as the same entry, whatever their details.
            // TextUtils.equals also accepts null names.
            return TextUtils.equals(first[0], second[0]);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
        }
    }

    /**
     * The college's services: {"Data":[{"Name","Content"}]}, read as (name, content).
     */
    private static class MobileSchoolManager extends AbstractManager<List<String[]>> {

        MobileSchoolManager(Context context) {
            super(context);
        }

        @Override
        protected String getResponseString(Bundle params) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
            // The address is the UFS base URL from the build config followed by
            // /College/MobileSchool.
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/College/MobileSchool",
                    new UFSParams(UFSParams.ParamType.JSON, list));
            return info.isResponseOK() ? info.responseString : null;
        }

        @Override
        protected List<String[]> parse(String responseString) {
            List<String[]> list = new ArrayList<String[]>();
            try {
                JSONArray data = new JSONObject(responseString).getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // getString throws when Name or Content is missing, which sends the whole
                    // parse to the catch below.
                    list.add(new String[] {item.getString("Name"), item.getString("Content")});
                }
            } catch (Exception e) {
                // Any failure gives null instead of the rows read so far, so a partial list is
                // never returned.
                list = null;
            }
            return list;
        }
    }
}
