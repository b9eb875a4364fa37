/*
 * Lists the online courseware catalogue of the current course. initLogics registers the activity's
 * handler with CourseLogic, and getResourseList asks CourseLogic for the catalogue, whose results
 * come back as messages to handleStateMessage. Rows without a content URL are chapter titles
 * indented by level. The other rows are OnlineView instances, each with a DownloadTask, cached in
 * a static map keyed by course and node id. detailData merges locally stored study records into
 * the nodes after each load and on every resume, so the rows show study time. Video URL refreshes
 * go out through refreshVideoUrl and return as a message that updates the cached row for that
 * node.
 */
package elearning.course.online;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecordColl;
import elearning.base.util.ListUtil;
import elearning.base.util.ToastUtil;
import elearning.base.util.ViewHolder;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.course.common.CourseLogic;
import elearning.course.common.ICourseLogic;
import elearning.course.online.listener.IRefreshListener;
import elearning.course.online.model.CatalogueList;
import elearning.course.online.model.CourseCatalogue;
import elearning.course.online.model.Video;
import elearning.course.online.view.OnlineView;
import elearning.qsxt.train.ui.common.pagelist.BasicPageListActivity;
import elearning.qsxt.train.ui.course.video.view.HlsDownloadMaterialView;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 在线视频
 *
 */
public class OnlineActivity extends BasicPageListActivity<CourseCatalogue> implements IRefreshListener
{

    private static final String TITLE = "在线课件";
    /**
     * The handler is added to this object in initLogics and removed in onDestroy, so its messages
     * stop reaching a destroyed activity.
     */
    private ICourseLogic mCourseLogic;
    /**
     * Static, but cleared in onDestroy so cached row views do not outlive this activity. Keys from
     * getViewTag keep nodes of different courses apart. Each view keeps the activity that created
     * it.
     */
    private static HashMap<String, OnlineView> downMaterialViewMap = new HashMap<String, OnlineView>();
    /**
     * Captured when the adapter is built and used for view tags, download tasks and study record
     * lookups. It is null when App.currentCourse is null.
     */
    private String mCourseId;

    interface Action
    {
        void dealItem(HlsDownloadMaterialView downloadVideoListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the player: its record is kept and ended, as the courseware page does on focus.
        App.getStudyRecordAction().saveRecord(this);
        URecordManager.resetRecord(false);
        // Records are merged before notifyDataSetChanged, so rebound rows pick up the study time
        // just saved.
        detailData();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is removed before the row cache is cleared, so no later update message looks
        // up a cleared view.
        mCourseLogic.removeHandler(getHandler());
        downMaterialViewMap.clear();
    }

    @Override
    protected void updateMore() {
        // 该页面不支持分页
        finishLoad();
    }

    @Override
    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void getIntentExtra() {
    }

    @Override
    protected String getTitleName() {
        return TITLE;
    }

    @Override
    protected void initLogics() {
        mCourseLogic = CourseLogic.getInstance(this);
        mCourseLogic.addHandler(getHandler());
    }

    @Override
    protected void getResourseList() {
        mCourseLogic.getOnlineCourses(getCurCourseId());
    }

    /**
     * Entries match by node id alone. TextUtils.equals also treats two null ids as the same entry.
     */
    @Override
    protected boolean isSame(CourseCatalogue first, CourseCatalogue second) {
        return TextUtils.equals(first.getNodeId(), second.getNodeId());
    }

    /**
     * A non-empty loading string means there is no catalogue to show: the list is cleared, then
     * either the network error or the string as a toast with the empty view is shown. Otherwise
     * the received list replaces the current one, stored records are merged in, and the error view
     * is hidden.
     */
    @Override
    protected void handleLoadLast(Message msg) {
        finishLoad();
        CatalogueList data = (CatalogueList) msg.obj;
        if (data != null && !TextUtils.isEmpty(data.getLoadingStr())) {
            dismissDlg();
            mResourseList.clear();
            mAdapter.notifyDataSetChanged();
            if (isNetworkError()) {
                showNetworkError();
            } else {
                Toast.makeText(this, data.getLoadingStr(), Toast.LENGTH_LONG).show();
                showEmptyView();
            }
        } else {
            List<CourseCatalogue> lastList = (data == null) ? null : data.getCatalogueList();
            if (!isResponseEmpty(lastList, true)) {
                if (isNetworkError()) {
                    // When dismissDlg reports false, a "当前无网络" (no network) toast is shown
                    // instead.
                    if (!dismissDlg(false, "网络错误")) {
                        ToastUtil.toast(this, "当前无网络");
                    }
                } else {
                    dismissDlg(true, "更新成功");
                }
                // Computed from the new list's size before it replaces mResourseList.
                isLastFilled = isFilled(lastList.size());
                mResourseList.clear();
                mResourseList.addAll(lastList);
                detailData();
                mAdapter.notifyDataSetChanged();
                hideErrorView();
            }
        }
    }

    @Override
    protected PageListAdapter initAdapter() {
        mCourseId = getCurCourseId();

        return new PageListAdapter() {
            // There are two row types, matching the count returned by getViewTypeCount, and
            // getItemViewType decides between them per position.
            public static final int TAG_TITLE = 0;
            public static final int TAG_RESOURSE = 1;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CourseCatalogue bean = mResourseList.get(position);
                View view;
                if (getItemViewType(position) == TAG_TITLE)
                { //章节标题
                    if (convertView == null) {
                        convertView = LayoutInflater.from(OnlineActivity.this).inflate(R.layout.video_download_item, null);
                    }
                    TextView title = (TextView) ViewHolder.get(convertView, R.id.video_title);
                    title.setText(bean.getNodeName());
                    int padding = getResources().getDimensionPixelSize(R.dimen.video_item_padding);
                    // Indentation grows with depth: level 1 gets no padding and level 3 gets twice
                    // video_item_padding.
                    int startPadding = (bean.getLevel() - 1) * padding;
                    title.setPadding(startPadding, 0, 0, 0);
                    view = convertView;
                } else {
                    //获取子节点视图
                    view = downMaterialViewMap.get(getViewTag(bean.getNodeId()));
                    if (view == null)
                    {
                        DownloadTask downloadTask = initDownloadTask(bean.getContentUrl(), bean.getFilePath());
                        downloadTask.key = bean.getNodeId();
                        // The stored total size is looked up by node id, the same key the task
                        // carries.
                        downloadTask.totalSize = DownloadTaskManager.getInstance(OnlineActivity.this).get(downloadTask.key);
                        view = new OnlineView(OnlineActivity.this, downloadTask, bean, OnlineActivity.this);
                        ((OnlineView)view).refreshDownloadState();
                        downMaterialViewMap.put(getViewTag(bean.getNodeId()), ((OnlineView) view));
                    }
                    ((OnlineView) view).refreshStudyTime(bean.getStudyDuration(), bean.getDuration());
                }
                return view;
            }

            @Override
            public int getItemViewType(int position) {
                // An empty list reports the title type instead of indexing into it.
                if (ListUtil.isEmpty(mResourseList))
                {
                    return TAG_TITLE;
                }

                CourseCatalogue bean = mResourseList.get(position);
                // A node with an empty content URL is a chapter heading; any node with a URL is
                // playable content.
                return TextUtils.isEmpty(bean.getContentUrl()) ? TAG_TITLE : TAG_RESOURSE;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
        };
    }

    /**
     * Prefixes the node id with the course id, so course "c1" and node "n5" give "c1_n5". With no
     * current course the tag is "null_n5".
     */
    private String getViewTag(String nodeId) {
        return mCourseId + "_" + nodeId;
    }

    /**
     * 28673 carries a CatalogueList for handleLoadLast. 28674 carries a Video whose URL is pushed
     * into the cached row of the same node.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case 28673:
                handleLoadLast(msg);
                break;
            case 28674:
                if (msg.obj != null)
                {
                    Video video = (Video) msg.obj;
                    OnlineView view = downMaterialViewMap.get(getViewTag(video.getNodeId()));
                    view.refreshUrl(video.getVideoUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 记录了总时长、点击次数信息后
     */
    @Override
    protected void detailData()
    {
        // The check happens first, so nothing is read from the study records when there is no
        // catalogue.
        if (ListUtil.isEmpty(mResourseList))
        {
            return;
        }

        List<DRecord> dRecordList = App.getStudyRecordAction().getDRecords(this, mCourseId);
        List<URecordColl> uRecordCollList = App.getStudyRecordAction().getURecordColls(this, mCourseId);
        // Each node with an id is reset, then receives the times and duration of the first
        // URecordColl and the first DRecord that share its id. A matched record is removed from
        // its list before the break, so no later node can use it again, and iteration stops before
        // touching the changed list.
        for (CourseCatalogue catalogue : mResourseList)
        {
            if (!TextUtils.isEmpty(catalogue.getNodeId()))
            {
                catalogue.resetStudyState();
                if (!ListUtil.isEmpty(uRecordCollList))
                {
                    for (URecordColl uRecordColl : uRecordCollList)
                    {
                        if (TextUtils.equals(catalogue.getNodeId(), uRecordColl.nid))
                        {
                            catalogue.addStudyTimes(uRecordColl.studyTimes);
                            catalogue.addStudyDuration(uRecordColl.duration);
                            uRecordCollList.remove(uRecordColl);
                            break;
                        }
                    }
                }

                if (!ListUtil.isEmpty(dRecordList))
                {
                    for (DRecord dRecord : dRecordList)
                    {
                        if (TextUtils.equals(catalogue.getNodeId(), dRecord.nid))
                        {
                            catalogue.addStudyDuration(dRecord.duration);
                            catalogue.addStudyTimes(dRecord.studyTimes);
                            dRecordList.remove(dRecord);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewResId()
    {
        return R.layout.activity_online;
    }

    /**
     * The task comes from DownloadTaskManager for this URL and file path, and is tagged with the
     * current course id.
     */
    private DownloadTask initDownloadTask(String url, String name) {
        DownloadTask downloadTask = DownloadTaskManager.getInstance(this).init(url, name);
        downloadTask.courseId = mCourseId;
        return downloadTask;
    }

    private String getCurCourseId() {
        return App.currentCourse == null ? null : App.currentCourse.id;
    }

    /**
     * Forwards the node ids to CourseLogic. The new URL arrives later as message 28674.
     */
    @Override
    public void refreshVideoUrl(String linkNode, String videoNode) {
        mCourseLogic.refreshVideoUrl(linkNode, videoNode);
    }

}
