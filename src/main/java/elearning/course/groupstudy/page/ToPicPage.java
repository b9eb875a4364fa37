/*
 * Shows a paged list of discussion topics, for one study group when type is 0 or for the course
 * forum otherwise, plus a keyword search over them. The constructor inflates the layout and wires
 * the listeners, and receiveFocus decides whether to reload. UpdateTopicTask fetches each page
 * through the list managers, fills groupStudyTopicItemList and posts the header data to mHandler,
 * which sets the board name, post count and categoryId. A search sets searchContent, and the next
 * fetch then goes to SearchTopicManager instead. The static fields currentGroupStudyTopic and
 * categoryId hand the chosen topic and board to the pages this one opens.
 */
package elearning.course.groupstudy.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.ToastUtil;
import elearning.common.PageId.MyCoursePageId;
import elearning.common.base.BaseListAdapter;
import elearning.course.groupstudy.manager.GroupStudyTopicListManager;
import elearning.course.groupstudy.manager.SearchTopicManager;
import elearning.course.groupstudy.model.GroupStudyTopicItem;
import elearning.course.groupstudy.model.GroupStudyTopicList;
import elearning.course.groupstudy.model.RefreshState;
import elearning.course.groupstudy.view.GroupStudyTopicView;

import java.util.ArrayList;
import java.util.List;

public class ToPicPage extends ListPage {


    /**
     * Sent as PageSize on every non-search fetch, and used by canloadMore to judge whether the
     * last page came back full.
     */
    private static final int PAGE_SIZE = 20;

    //现在小组的话题
    public static GroupStudyTopicItem currentGroupStudyTopic;

    private List<GroupStudyTopicItem> groupStudyTopicItemList = new ArrayList<GroupStudyTopicItem>();

    private CustomPagingListView listView;
    private BaseListAdapter adapter;
    private UpdateTopicTask task = new UpdateTopicTask();

    //放话题首项的小组id及课程id
    private String lastGroupId;
    private String lastCourseId;
    private int lastType;

    //分类主题
    public static String categoryId;
    // This page's board, put back into the shared categoryId on focus.
    private String boardCategoryId;
    /**
     * 0 selects the group discussion (group id sent, add-topic and group detail pages); any other
     * value selects the course forum pages.
     */
    private int type;

    //名字和文字数
    private TextView nameView;
    private TextView numView;

    //搜索主题
    private TextView postTheme;
    private EditText keyWordEdit;
    private RelativeLayout themeDown;
    private ImageView search;

    private String searchContent;
    private boolean isSearch = false;
    private boolean isTheme = false;

    public ToPicPage(CustomActivity customActivity, int type) {
        super(customActivity);
        initType(type);
        initTitleBar();
        initView();
        initListView();
    }

    private void setView(String boardMaster)
    {
        // INVISIBLE rather than GONE keeps the header row's height when the board has no master.
        numView.setVisibility(TextUtils.isEmpty(boardMaster) ? View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public boolean onLeftElementPressed() {
        back();
        return true;
    }

    @Override
    public boolean onBackKeyDown() {
        back();
        return true;
    }

    @Override
    public boolean onRightElementPressed() {
        if (type == 0){
            customActivity.openNewPage(MyCoursePageId.GROUP_STUDY_ADD_TOPIC);
        }else{
            customActivity.openNewPage(MyCoursePageId.DISCUSS_CREATE);
        }
        return true;
    }

    /**
     * A pending RefreshState reloads the list in place; a different course, group or type, or an
     * empty list, clears the list and header before reloading.
     */
    public void receiveFocus() {
        categoryId = boardCategoryId;
        if(RefreshState.isRefresh()) {
            RefreshState.reset();
            update(true);
        }
        if(!isLast()) {
            if (type == 0) {
                // Only the group discussion depends on a group, so lastGroupId stays untouched for
                // the forum.
                lastGroupId = GroupStudyPage.currentGroupStudy.id;
            }
            lastCourseId = App.currentCourse.id;
            lastType = type;
            groupStudyTopicItemList.clear();
            adapter.notifyDataSetChanged();
            update(true);
            clearInput();
        }
    }

    /**
     * True only when course, type and (for type 0) group match the last load and items are already
     * shown; GroupStudyPage.currentGroupStudy must be non-null for type 0.
     */
    private boolean isLast() {
        boolean flag = TextUtils.equals(lastCourseId, App.currentCourse.id) && lastType == type && hasData();
        if (type == 0) {
            flag &= GroupStudyPage.currentGroupStudy.id.equals(lastGroupId);
        }
        return flag;
    }

    public void missFocus() {
    }

    @Override
    protected boolean hasData() {
        return !ListUtil.isEmpty(groupStudyTopicItemList);
    }

    private void update(boolean isUpdateLast) {
        // Clearing searchContent makes the next getResourceList do a normal paged fetch.
        searchContent=null;
        // true restarts from the first page; false appends the next page.
        if(isUpdateLast)
            listView.updateLastState();
        task.update(isUpdateLast);
    }

    /**
     * A non-null key switches getResourceList into search mode and restarts from the top.
     */
    private void update(String key) {
        searchContent=key;
        listView.updateLastState();
        task.update(true);
    }

    private void initType(int type){
        this.type = type;
    }

    private void initView() {
        LayoutInflater.from(customActivity).inflate(R.layout.group_study_topic_list, this);

        nameView = (TextView)findViewById(R.id.category_name_view);
        numView = (TextView)findViewById(R.id.category_size_view);
        listView = (CustomPagingListView) findViewById(R.id.topic_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);

        initSearchCmp();
    }

    private void initSearchCmp(){
        //搜索
        postTheme = (TextView) findViewById(R.id.keyword);
        keyWordEdit = (EditText) findViewById(R.id.search_keywords);
        themeDown=(RelativeLayout) findViewById(R.id.theme);
        themeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two search fields, topic and author, each time the selector is
                // tapped.
                setSearchType(isTheme);
            }
        });
        //搜索按钮
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keywords need at least two characters and a network; each failed check only
                // shows a message and sends no request.
                String keyword=keyWordEdit.getText().toString();
                if(keyword.equals(""))
                {
                    ToastUtil.toast(getContext(), "请输入关键字");
                }
                else if(keyword.length()<2)
                {
                    ToastUtil.toast(getContext(),"关键字长度不够");
                }
                else if(!NetworkReceiver.isNetworkAvailable())
                {
                    customActivity.showTipsDialogWithoutGoBack("网络状态异常，请稍后尝试！");
                }
                else
                {
                    closeBoard();
                    ToPicPage.this.update(keyword);
                }

            }
        });

    }
    private void initListView() {
        adapter = new TopicAdapter();
        adapter.setData(groupStudyTopicItemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the data index, so position 1 opens the first
                // item.
                currentGroupStudyTopic = groupStudyTopicItemList.get(position - 1);
                if (type == 0){
                    customActivity.openNewPage(MyCoursePageId.GROUP_TOPIC_DETAIL);
                }else{
                    customActivity.openNewPage(MyCoursePageId.DISCUSS_DETAIL);
                }
            }
        });
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            public void onUpdateMore() {
                if (canloadMore()) {
                    update(false);
                } else {
                    // Ends the footer's loading state at once when no further page is expected.
                    listView.onUpdateMoreComplete();
                }
            }

            public void onUpdateLast() {
                update(true);
            }
        });
    }

    private void initTitleBar() {
        // Only types 0 and 1 get a title; any other type keeps the inherited title.
        switch (type) {
            case 0:
                title = "互动讨论";
                break;
            case 1:
                title = "课程论坛";
                break;
        }
        titleBarStyle = new TitleBarStyle(title);
        titleBarStyle.rightElementStyle = 7;
    }

    /**
     * Resets the keyword and the field selector; while search results are shown, back returns to
     * the normal list instead of leaving the page.
     */
    private void back() {
        closeBoard();
        keyWordEdit.setText("");
        isTheme=false;
        postTheme.setText("主题");
        if (isSearch){
            isSearch = false;
            update(true);
        }else {
            customActivity.goBackPage();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one started the load.
     */
    private void finishLoad(){
        listView.onUpdateLastComplete();
        listView.onUpdateMoreComplete();
    }

    /**
     * A page is assumed full when the running count is a multiple of PAGE_SIZE. For example, 40
     * counts as two full pages and allows more, while 37 stops. Items counted by
     * task.getRepeatNum() are added back so that repeats do not make a full page look short.
     * Search results come whole, so they load no more.
     */
    private boolean canloadMore() {
        return !isSearch && !ListUtil.isEmpty(groupStudyTopicItemList) && getTotalSize() % PAGE_SIZE == 0;
    }

    private int getTotalSize(){
        return groupStudyTopicItemList.size() + task.getRepeatNum();
    }

    /**
     * The argument is the current state: true (author) switches to topic and false switches to
     * author, and isTheme is later sent as TypeId.
     */
    private void setSearchType(boolean Istheme){
        if(Istheme){
            postTheme.setText("主题");
            isTheme=false;
        }else{
            postTheme.setText("作者");
            isTheme=true;
        }
    }

    /**
     * Created on the thread that builds the page, so header updates posted from the task reach the
     * views on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    GroupStudyTopicList model = (GroupStudyTopicList) msg.obj;
                    // A null result means the fetch failed or returned nothing; showDialog tells
                    // which by checking the network.
                    if(model == null){
                        showDialog();
                        break;
                    }
                    nameView.setText(model.categoryName);
                    // Only the labels are wrapped in black font tags, so the board master and the
                    // total keep the view's own text colour.
                    numView.setText(Html.fromHtml("<font color='#000000'>版主：</font>" + model.boardMaster + "<font color='#000000'>" + "   共</font>" + model.total + "<font color='#000000'>" + " 贴</font>"));
                    setView(model.boardMaster);
                    // Both fields are set, so a later search on this board and a return to this
                    // page use the category the server reported.
                    categoryId = boardCategoryId = model.categoryId;
                    break;
            }
        }
    };

    private void clearInput(){
        nameView.setText("");
        numView.setText("");
        // Also leaves search mode, so canloadMore allows paging again.
        isSearch = false;
    }

    private void showDialog(){
        if(!NetworkReceiver.isNetworkAvailable()) {
            customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", this);
        }else{
            customActivity.showTipsDialogWithGoBack("暂无数据", this);
        }
    }

    /**
     * Runs one fetch for the outer page; the results go into groupStudyTopicItemList through
     * bindData.
     */
    class UpdateTopicTask extends ListPage.UpdateTask<GroupStudyTopicItem> {

        UpdateTopicTask() {
            bindData(groupStudyTopicItemList);
        }

        /**
         * Two items count as the same when their ids match, and two null ids also match.
         */
        protected boolean isSame(GroupStudyTopicItem first, GroupStudyTopicItem second) {
            return TextUtils.equals(first.id, second.id);
        }

        protected List<GroupStudyTopicItem> getResourceList(int pageIndex) {
            Bundle bundle = new Bundle();
            // Search mode is decided again on every fetch from searchContent, so isSearch follows
            // the last update call.
            isSearch = searchContent != null;
            List<GroupStudyTopicItem> data = null;
            if(isSearch)
            {
                bundle.putString("Content", searchContent);
                bundle.putBoolean("TypeId", isTheme);
                bundle.putString("CategoryId", categoryId);
                bundle.putInt("ModuleTypeId", type);
                data = new SearchTopicManager(customActivity).getDataFromServer(bundle);

            }
            else
            {
                if (type == 0){
                    bundle.putString("GroupId", GroupStudyPage.currentGroupStudy.id);
                }
                bundle.putInt("ModuleTypeId", type);
                bundle.putInt("PageSize", PAGE_SIZE);
                bundle.putInt("PageIndex", pageIndex);
                GroupStudyTopicList temp = new GroupStudyTopicListManager(customActivity).getDataFromServer(bundle);
                // Posts the whole result, or null, to mHandler before the list is handed back, so
                // the header shows this fetch's data.
                sendMsg(temp);
                data = (temp == null ? null : temp.topicList);
            }
            return data;
        }

        private void sendMsg(GroupStudyTopicList temp) {
            Message message = mHandler.obtainMessage();
            message.what = 0;
            message.obj = temp;
            mHandler.sendMessage(message);
        }

        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        protected void finishLoad() {
            ToPicPage.this.finishLoad();
        }
    }

    class TopicAdapter extends BaseListAdapter{


        /**
         * Builds a fresh row view for every call, numbering rows from 1 and passing isSearch so
         * search results can show differently.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            return new GroupStudyTopicView(customActivity, groupStudyTopicItemList.get(position), position + 1, isSearch);
        }
    }
}
