/*
 * Shows the homework list for one exercise at one nesting level, backed by the shared CourseLogic.
 * initLogics registers this activity's handler, getResourseList asks CourseLogic for the list of
 * mExerciseId at mParentLevel, and the reply comes back as a message that handleLoadLast turns
 * into an error display or a refreshed list. Rows are HomeworkView instances cached per homework
 * id and bound through a HomeworkDataComponent set up by getHomeworkType, and the handler is
 * removed again in onDestroy.
 */
package elearning.work.homework;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import elearning.base.course.homework.HomeworkTypeFactory;
import elearning.base.course.homework.base.manager.HomeworkDataComponent;
import elearning.base.util.ToastUtil;
import elearning.course.common.CourseLogic;
import elearning.course.common.ICourseLogic;
import elearning.qsxt.train.ui.common.pagelist.BasicPageListActivity;
import elearning.work.homework.control.HomeworkController;
import elearning.work.homework.manager.HomeworkCacheMng;
import elearning.work.homework.manager.HomeworkContentManager;
import elearning.work.homework.manager.HomeworkMng;
import elearning.work.homework.manager.HtmlAction;
import elearning.work.homework.model.Homework;
import elearning.work.homework.model.HomeworkData;
import elearning.work.homework.view.HomeworkView;

import java.util.HashMap;
import java.util.List;

public class HomeworkListActivity extends BasicPageListActivity<Homework> {

    private ICourseLogic mCourseLogic;
    /**
     * Read from the Level extra, 0 when absent; rows shown here are one level deeper.
     */
    private int mParentLevel = 0;
    private HomeworkDataComponent dataComponent;
	private String mExerciseId;
    private boolean isCreate = false;

    protected HashMap<String, HomeworkView> viewMap = new HashMap<String, HomeworkView>();

    @Override
    protected void handleStateMessage(Message msg) {
        // homework list results arrive per level, offset from the base state
        if (msg.what == 32770 + mParentLevel) {
            // With Level 2 the expected what is 32772, so replies tagged for any other level are
            // ignored.
            handleLoadLast(msg);
        }
    }

    @Override
    protected void handleLoadLast(Message msg) {
        finishLoad();

        HomeworkData res = (HomeworkData) msg.obj;
        // A non-empty loading string marks a failed load: the list is cleared, then either the
        // network error view or a toast with that string plus the empty view is shown.
        if(res != null && !TextUtils.isEmpty(res.getLoadingStr())) {
            dismissDlg();
            mResourseList.clear();
            mAdapter.notifyDataSetChanged();

            if (isNetworkError()) {
                showNetworkError();
            } else {
                Toast.makeText(this, res.getLoadingStr(), Toast.LENGTH_LONG).show();
                showEmptyView();
            }
        } else {
            List<Homework> lastList = (res == null) ? null : res.getList();
            if (isResponseEmpty(lastList, true)) {
                return;
            }

            if (isNetworkError()) {
            	// When dismissDlg returns false for the error text, a toast reports the missing
            	// network instead.
            	if (!dismissDlg(false, "网络错误")) {
            		ToastUtil.toast(this, "当前无网络");
            	}
            } else {
            	dismissDlg(true, "更新成功");
            }
            
            // The whole list is replaced, not appended, since updateMore loads no further pages.
            isLastFilled = isFilled(lastList.size());
            mResourseList.clear();
            mResourseList.addAll(lastList);
            detailData();
            mAdapter.notifyDataSetChanged();
            hideErrorView();
        }
    }


    @Override
    protected void updateMore() {
        finishLoad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataComponent = new HomeworkDataComponent(this, getHomeworkType(), null);
        isCreate = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume right after onCreate only clears the flag; every later resume resets
        // the list view state and reloads the list.
        if(isCreate) {
            isCreate = false;
        } else {
            mListView.updateLastState();
            updateLast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCourseLogic.removeHandler(getHandler());
    }

    /**
     * Fills the class slots of the JLDX enum constant; an enum constant is a single shared
     * instance, so these assignments are seen by every other user of JLDX.
     */
    private HomeworkTypeFactory.HomeworkType getHomeworkType() {
        HomeworkTypeFactory.HomeworkType type = HomeworkTypeFactory.HomeworkType.JLDX;

        type.homeworkViewClass = HomeworkView.class;
        type.homeworkManagerClass = HomeworkMng.class;
        type.homeworkCotentManagerClass = HomeworkContentManager.class;
        type.cacheManagerClass = HomeworkCacheMng.class;
        type.controllerClass = HomeworkController.class;
        type.htmlReloverActionClass = HtmlAction.class;

        return type;
    }

    @Override
    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void getResourseList() {
        mCourseLogic.getHomeworkList(mExerciseId, mParentLevel);
    }

    @Override
    protected PageListAdapter initAdapter() {
        return new PageListAdapter() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    Homework item = mResourseList.get(position);
                    item.level = mParentLevel + 1;
                    HomeworkView view;
                    if (!viewMap.containsKey(item.id)) {
                        view = new HomeworkView(HomeworkListActivity.this);
                        viewMap.put(item.id, view);
                    } else {
                        view = viewMap.get(item.id);
                    }

                    // Each homework id keeps its own cached view, and binding runs only when that
                    // view holds a different Homework object, so an unchanged item is not rebound
                    // on every scroll.
                    if (item != view.homework) {
                        view.bindData(item, dataComponent);
                    }

                    return view;
                }
            };
    }

    @Override
    protected void getIntentExtra() {
        mExerciseId = this.getIntent().getStringExtra("ExerciseId");
        mParentLevel = this.getIntent().getIntExtra("Level", 0);
    }


    @Override
    protected boolean isSame(Homework item1, Homework item2) {
        // Items match by id alone; TextUtils.equals also treats two null ids as equal.
        return TextUtils.equals(item1.id, item2.id);

    }


    @Override
    protected String getTitleName() {
        return "作业-学堂在线";
    }

    @Override
    protected void initLogics() {
        mCourseLogic = CourseLogic.getInstance(this);
        // Paired with removeHandler in onDestroy, which depends on mCourseLogic having been set
        // here.
        mCourseLogic.addHandler(getHandler());
    }

}
