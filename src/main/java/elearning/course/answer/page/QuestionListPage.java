/*
 * Course Q&A page: lists the current course's questions in a paging pull-to-refresh list, opens a
 * question's detail page when it is tapped, and opens the add-question page from the title bar.
 * Loading goes through LoadQuestionListTask, an UpdateTask. The task is linked to mQuestionList,
 * fetches pages from QuestionListMng and tells QuestionAdapter to refresh. receiveFocus reloads
 * from the start when RefreshState reports a post, when the course has changed, or when the list
 * is empty. A course change also rebuilds the task, so its manager tag carries the new course id.
 * The tapped question is stored in the static sCurrentQuestion for the answer pages.
 */
package elearning.course.answer.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.common.PageId.MyCoursePageId;
import elearning.common.base.BaseListAdapter;
import elearning.course.answer.manager.QuestionListMng;
import elearning.course.answer.model.Question;
import elearning.course.answer.model.RefreshState;
import elearning.course.answer.view.QuestionItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 课程答疑页面
 */
public class QuestionListPage extends ListPage {
    private CustomPagingListView mListView;
    private List<Question> mQuestionList = new ArrayList<Question>();
    private BaseListAdapter adapter;
    private LoadQuestionListTask mAnswerListTask;
    /**
     * Starts true and is set again by each pull-down, so the next pull for more is skipped once.
     */
    private boolean isLoadingLast = true;
    /**
     * Null until the first receiveFocus, so the first focus always counts as a course change and
     * loads the list.
     */
    private String lastCourseId;

    /**
     * 当前选中的 习题
     */
    public static Question sCurrentQuestion;

    public QuestionListPage(CustomActivity customActivity) {
        super(customActivity);
        initTask();
        initTitle();
        initView();
    }

    /**
     * Also called on a course change, because the manager tag is built from the course id at the
     * time the task is created.
     */
    private void initTask() {
        mAnswerListTask = new LoadQuestionListTask();
    }

    private void initView() {
        bindView();
        setListener();
        setData();
    }

    private void bindView() {
        LayoutInflater.from(customActivity).inflate(R.layout.page_question_list, this);
        mListView = (CustomPagingListView) findViewById(R.id.answer_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
    }

    private void setData() {
        adapter = new QuestionAdapter();
        adapter.setData(mQuestionList);
        mListView.setAdapter(adapter);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // List positions are one ahead of the data: position 0 is ignored, and tapping
                // position 3 picks mQuestionList.get(2).
                if (position != 0) {
                    sCurrentQuestion = mQuestionList.get(position - 1);
                    customActivity.openNewPage(MyCoursePageId.ANSWER_QUESTION_DETAIL);
                }
            }
        });
        mListView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                if (isLoadingLast) {
                    // 跳过第一次（更新最新）
                    isLoadingLast = false;
                    mListView.onUpdateMoreComplete();
                } else {
                    if (canLoadMore()) {
                        mAnswerListTask.update(false);
                    } else {
                        mListView.onUpdateMoreComplete();
                    }
                }
            }

            @Override
            public void onUpdateLast() {
                isLoadingLast = true;
                mAnswerListTask.update(true);
            }
        });
    }

    /**
     * More is fetched only when the list is not empty and the total is a multiple of 10. For
     * example, 18 rows plus 2 from getRepeatNum gives 20, so the next page loads; 23 stops.
     */
    private boolean canLoadMore() {
        return !ListUtil.isEmpty(mQuestionList) && getTotalSize() % 10 == 0;
    }

    private int getTotalSize() {
        return mQuestionList.size() + mAnswerListTask.getRepeatNum();
    }

    private static String getMngTag() {
        return "QuestionListMng_" + (App.currentCourse == null ? "" : App.currentCourse.id);
    }

    @Override
    public void receiveFocus() {
        // A post made on another page forces a reload, and the flag is then cleared so later focus
        // changes do not reload again. If the list is also empty, the block below starts a second
        // update in the same call.
        if (RefreshState.isRefresh()) {
            mListView.updateLastState();
            mAnswerListTask.update(true);
            RefreshState.reset();
        }

        // Old rows are cleared and the adapter is told before the reload, so the previous course's
        // questions are not shown while the new ones load.
        if (!TextUtils.equals(lastCourseId, App.currentCourse.id) || ListUtil.isEmpty(mQuestionList)) {
            lastCourseId = App.currentCourse.id;
            mQuestionList.clear();
            adapter.notifyDataSetChanged();
            initTask();
            mListView.updateLastState();
            mAnswerListTask.update(true);
        }
    }

    @Override
    public void missFocus() {

    }

    @Override
    protected boolean hasData() {
        return !ListUtil.isEmpty(mQuestionList);
    }

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(MyCoursePageId.ADD_QUESTION);
        return true;
    }

    private void initTitle() {
        title = "课程答疑";
        titleBarStyle = new TitleBarStyle(title);
        titleBarStyle.rightElementStyle = 7;
    }

    class QuestionAdapter extends BaseListAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new QuestionItemView for every row without reusing convertView.
            return new QuestionItemView(customActivity, mQuestionList.get(position));
        }
    }

    class LoadQuestionListTask extends UpdateTask<Question> {
        private QuestionListMng questionListMng;

        LoadQuestionListTask() {
            // The tag is read once, here, from the course selected at the time the task is
            // created.
            questionListMng = new QuestionListMng(customActivity, getMngTag());
            // Links the task to mQuestionList, the same list the adapter was given in setData.
            bindData(mQuestionList);
        }

         @Override
        protected void finishLoad() {
            mListView.onUpdateLastComplete();
            mListView.onUpdateMoreComplete();
        }

        @Override
        protected List<Question> getResourceList(int pageIndex) {
            Bundle bundle = new Bundle();
            // The page number is sent as a decimal string; which index is asked for is decided by
            // UpdateTask.
            bundle.putString("PageIndex", pageIndex + "");
            return questionListMng.getDataServerPriority(bundle);
        }

        @Override
        protected boolean isSame(Question question, Question curQuestion) {
            // Two questions count as the same only when their ids match; TextUtils.equals also
            // treats two null ids as equal.
            return TextUtils.equals(question.id, curQuestion.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }
    }
}
