/*
 * Shows the user's courses grouped by semester, taken from the global App.eLearning resource tree.
 * Loading goes through loadCouseCallback. Its doThread fetches the tree from the server first and
 * falls back to a global copy, and its doUI stores the result and calls finishLoading and then
 * init. init syncs study records, clears cached semester rows and refreshes the adapter, which has
 * one row per top-level semester resource. Semester views are cached by row position and rebuilt
 * after each reload. Course views are cached by course id and moved between rows, so each course
 * keeps a single view and its load state. Focus changes resume or pause the course views' loading
 * animations.
 */
package elearning.base.course;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrario.elearningmain.R;

import config.Resource;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.bookshelf.AllELearningManager;
import elearning.base.course.bookshelf.ELearningManager;
import elearning.base.course.bookshelf.adapter.MyExpandableListAdapter;
import elearning.base.course.bookshelf.view.CoverCourseView;
import elearning.base.course.bookshelf.view.SemesterView;
import elearning.base.course.common.TaskRunner;
import elearning.base.course.more.studyrecord.task.StudyRecordTask;
import elearning.base.course.more.survey.Survey;
import elearning.base.course.more.survey.SurveyManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.active.ActiveState;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.asyn.AsynCallback;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
public class MyCoursePage extends ListPage {

    public static final String TITLE_TEXT = "我的课程";

    /**
     * Null until showOrHideTestELearningView first builds it.
     */
    private ExpandableListView expandableListView;

    private BaseAdapter adapter;

    /**
     * Row cache keyed by adapter position. It is cleared on every reload (init and
     * pull-to-refresh), so a position never shows a semester from the old data.
     */
    private Map<Integer, SemesterView> semesterViewMap = new HashMap<>();

    /**
     * Keyed by course id and not cleared in this class, so a course view survives reloads and is
     * reused wherever that course appears.
     */
    private Map<String, CoverCourseView> courseViewMap = new HashMap<>();

    private CustomPagingListView listView;

    /**
     * Set by pull-to-refresh so doThread skips the full-screen loading overlay, because the list
     * shows its own refresh indicator. doThread resets it to false.
     */
    private boolean isRefresh = false;

    // 激活状态
    private ActiveState mActiveState = new ActiveState() {
        // Runs once the account becomes active. Only the WHDX school type reloads the courses at
        // that point.
        @Override
        protected void onActiveChanged() {
            isActived = true;
            if (App.SchoolType.WHDX == App.schoolType) {
                loadAllCourses();
            }

        }
    };

    public MyCoursePage(CustomActivity activity) {
        super(activity);
        setFirstPage(true);

        titleBarStyle = new TitleBarStyle(TITLE_TEXT);
        titleBarStyle.leftElementStyle = 5;
        // Every school type except DZKD_HC gets right element style 11. Pressing the right element
        // starts a study record sync.
        if (App.schoolType != App.SchoolType.DZKD_HC)
            titleBarStyle.rightElementStyle = 11;
        LayoutInflater.from(activity).inflate(R.layout.my_course, this);

        listView = (CustomPagingListView) findViewById(R.id.mycourse_list);

        // The cached flag is read under "ELearning"/"isActivated". The activation monitor is
        // registered only when that flag is false.
        isActived = UserReqCache.getBoolean("ELearning", "isActivated");

        // 如果未激活再监听是否账号被激活
        if (!isActived) {

            mActiveState.registeMonitor(activity);
        }

        setList();
    }

    /**
     * Set in the constructor from the cache, and set to true by the mActiveState callback.
     */
    private boolean isActived;

    /**
     * Must run after listView is found in the constructor. It wires the empty message, the refresh
     * listener and the adapter to that list.
     */
    private void setList() {

        mErrComponent = new ErrorMsgComponent(customActivity, this);

        // 设置提示语
        mErrComponent.setEmptyMsg(customActivity.getString(R.string.list_empty_course));

        // 刷新重新加载页面
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {

            @Override
            public void onUpdateMore() {
                listView.onUpdateMoreComplete();
            }

            @Override
            public void onUpdateLast() {
                if (loadCouseCallback != null) {
                    semesterViewMap.clear();
                    isRefresh = true;
                    loadCouseCallback.run();
                } else {
                    listView.onUpdateLastComplete();
                }
            }
        });

        // 为课程列表添加数据
        adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                if (App.eLearning == null || App.eLearning.resources == null) {
                    return 0;
                } else {
                    return App.eLearning.resources.length;
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(20);
    }

    // 获取子view
    private View getItemView(int position) {
        View itemView = null;
        if (semesterViewMap.containsKey(position)) {
            itemView = semesterViewMap.get(position);
        } else {
            Resource semester = App.eLearning.resources[position];
            final SemesterView semesterView = new SemesterView(MyCoursePage.this, semester);
            semesterViewMap.put(position, semesterView);

            for (Resource course : semester.resources) {

                CoverCourseView courseView = courseViewMap.get(course.id);
                if (courseView == null) {
                    courseView = new CoverCourseView(customActivity);
                    courseViewMap.put(course.id, courseView);
                }

                // An Android View may have only one parent, so a course view still attached to
                // another semester's row is detached before being added here. Otherwise addView
                // would throw.
                if (courseView.getParent() != null && courseView.getParent() != semesterView) {
                    ((ViewGroup) courseView.getParent()).removeView(courseView);
                }
                semesterView.addCourseView(courseView);
                courseView.bindData(course, CoverCourseView.class.getSimpleName());
            }

            itemView = semesterView;
        }

        return itemView;
    }

    /**
     * Queues a StudyRecordTask on the runner named for study record sync, then starts it.
     */
    protected void syncStudyRecord() {
        TaskRunner runner = TaskRunner.getInstance("TASK_NAME_SYNC_STUDY_RECORD");
        runner.addTask(new StudyRecordTask(this));
        runner.run();
    }

    @Override
    public boolean onRightElementPressed() {
        autoSyncStudyRecord();
        return true;
    }

    @Override
    public void receiveFocus() {
        loadAllCourses();
        recoverAnim();
    }

    private void recoverAnim() {
        for (String key : courseViewMap.keySet()) {
            courseViewMap.get(key).recoverLoading();
        }

    }

    @Override
    public void missFocus() {
        hideAnim();
    }

    private void hideAnim() {
        for (String key : courseViewMap.keySet()) {
            courseViewMap.get(key).hideLoadingTemp();
        }
    }

    /**
     * The course tree is fetched only while App.eLearning is null. Once it is loaded, a later
     * focus only syncs study records.
     */
    private void loadAllCourses() {

        if (App.eLearning == null)
            loadCouseCallback.run();
        else
        // 自动同步学习记录
            autoSyncStudyRecord();
    }

    private Handler courseHandler = new Handler();

    private AsynCallback loadCouseCallback = new AsynCallback("loadAllCourses", courseHandler) {

        @Override
        public void doUI(int what, Object obj, Bundle bundle) {
            App.eLearning = (Resource) obj;
            finishLoading();
        }

        @Override
        public void doThread() {
            if (!isRefresh)
                showLoadingView(getResources().getString(R.string.init_books));
            Resource resource = new ELearningManager(customActivity).getDataServerPriority(null);
            if (resource == null)
                resource = ELearningManager.getGlobalELearning(customActivity);

            // Reset before the result is sent, so the next non-refresh load shows the overlay
            // again.
            isRefresh = false;

            sendMessage(1, resource);
        }
    };

    /**
     * Stops the pull indicator, clears any error message, hides the overlay, then rebuilds the
     * list through init.
     */
    private void finishLoading() {
        // 完成加载
        listView.onUpdateLastComplete();
        // 清除错误提示
        clearMsg();
        // 隐藏加载层
        hideLoadingView();
        // 初始化页面
        init();
    }

    /**
     * The adapter is notified in both branches, so getCount is read again and the list empties
     * when the data is null.
     */
    public void init() {

        if (App.eLearning == null) {
            mErrComponent.showEmptyList();
        } else {
            autoSyncStudyRecord();
            customActivity.hideTips();
            // Old rows are dropped so each position is rebuilt from the new semester list.
            semesterViewMap.clear();
            // 处理问卷调查
            doWHDXAction();
        }

        // 重载数据
        adapter.notifyDataSetChanged();
    }

    // 有问卷时提示用户参与问卷调查
    public void doWHDXAction() {
        // Runs only for WHDX with a logged-in user. The surveys are fetched in the background, and
        // the prompt appears only when the result is non-null, which includes an empty list.
        if (App.schoolType == App.SchoolType.WHDX && App.user != null) {
            new AsynCallback("doWHDXAction", new Handler()) {

                @Override
                public void doUI(int what, Object obj, Bundle bundle) {
                    DialogUtil dialogUtil = new DialogUtil(customActivity);
                    dialogUtil.setMessage("是否现在参与问卷调查？");
                    dialogUtil.setPositiveButton("现在就去");
                    dialogUtil.setCancelButton("下次再说");
                    dialogUtil.setDialogListener(new DialogListener() {

                        @Override
                        public void positive(Dialog dialog) {
                            dialog.cancel();
                            // Task 136 builds SurveyPage in MyCourseActivity.initPage.
                            customActivity.openNewPage(136);
                        }

                        @Override
                        public void cancel(Dialog dialog) {
                            dialog.cancel();
                        }
                    });
                    dialogUtil.showDialog();
                }

                @Override
                public void doThread() {
                    List<Survey> survey = SurveyManager.get(customActivity);
                    if (survey != null) {
                        sendMessage(1);
                    }
                }
            }.run();
        }
    }

    @Override
    protected boolean hasData() {
        return App.eLearning != null;
    }

    /**
     * Takes the messages from the school-picker worker thread, which cannot touch views. Message 0
     * carries the new title and finishes loading; message 1 shows the overlay.
     */
    private Handler mHandler = new Handler() {

        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    titleBarStyle.centerElementBody = msg.obj.toString();
                    updateTitleBar();
                    finishLoading();
                    break;
                case 1:
                    showLoadingView(getResources().getString(R.string.init_books));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call builds the school list hidden, and the toggle below then shows it. Each later
     * call flips its visibility.
     */
    public void showOrHideTestELearningView() {
        customActivity.hideTips();

        if (expandableListView == null) {
            expandableListView = new ExpandableListView(customActivity);
            expandableListView.setVisibility(View.GONE);
            expandableListView.setAdapter(new MyExpandableListAdapter(customActivity));
            addView(expandableListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                    // Without a network, a click only closes the list. With one, a worker thread
                    // shows the overlay, loads the chosen school and item into App.eLearning, and
                    // posts the title so the UI thread can rebuild.
                    if (NetworkReceiver.isNetworkAvailable()) {
                        new Thread() {
                            public void run() {
                                mHandler.sendEmptyMessage(1);
                                App.eLearning = new AllELearningManager(customActivity, MyExpandableListAdapter.schools[groupPosition], childPosition).getDataServerPriority(null);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = MyExpandableListAdapter.getTitle(groupPosition, childPosition);
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                    }
                    expandableListView.setVisibility(View.GONE);
                    return true;
                }
            });
        }

        int visibility = expandableListView.getVisibility();

        // VISIBLE becomes GONE, and any other state becomes VISIBLE.
        expandableListView.setVisibility(visibility != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * MyCourseActivity calls this on storage mount, share or removal, so every cached course view
     * reloads against the new storage state.
     */
    public void callCourseViewLoad() {
        for (String key : courseViewMap.keySet()) {
            courseViewMap.get(key).load();
        }
    }

    /**
     * Does nothing for DZKD_HC. Without a network it only shows a toast. On mobile data with the
     * Wi-Fi-only setting it shows a toast and stops. On mobile data without that setting it warns
     * about data use and then syncs. On Wi-Fi it syncs without a toast.
     */
    private void autoSyncStudyRecord() {
        if (App.schoolType != App.SchoolType.DZKD_HC) {
            if (!NetworkReceiver.isNetworkAvailable()) {
                Toast.makeText(customActivity, "无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
            // 在线的判断wifi
            else {
                if (NetworkReceiver.isMobile()) {
                    if (SettingManager.getIntance(customActivity).isSyncRecordOnlyWifi()) {
                        Toast.makeText(customActivity, "非wifi下不允许同步，可在更多->设置里重新设置", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(customActivity, "同步记录正在消耗流量，可在更多->设置里进行设置", Toast.LENGTH_SHORT).show();
                    }

                }
                syncStudyRecord();
            }
        }
    }

}
