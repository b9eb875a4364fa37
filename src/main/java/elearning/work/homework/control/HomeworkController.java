/*
 * Drives submitting a homework and picks the view for each question. submit lazily builds one
 * AsynCallback whose doThread checks the network, uploads through cacheManager and posts a result
 * code, which doUI turns into a toast and, on success, the score dialog. The dialog's buttons mark
 * the homework completed and then either load the answer view or leave the activity. The homework,
 * cacheManager, contentManager and needRefreshAnswer fields are inherited from the base controller
 * and shared with it.
 */
package elearning.work.homework.control;

import android.app.Dialog;
import android.os.Bundle;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.logic.BaseHomeworkActivityController;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.view.question.BaseComprehendQuestionView;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.util.ToastUtil;
import elearning.base.util.asyn.AsynCallback;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.work.homework.constant.HomeworkConstant;
import elearning.work.homework.model.Homework;
import elearning.work.homework.model.JudgementQuestion;
import elearning.work.homework.view.GapFillingView;
import elearning.work.homework.view.JudgementView;
import elearning.work.homework.view.MultiView;
import elearning.work.homework.view.SingleView;

public class HomeworkController extends BaseHomeworkActivityController {
    private static final String TAG = "HomeworkController";
    /**
     * Built on the first submit and reused for every later one, so its codes and handlers are
     * fixed once.
     */
    private AsynCallback asynCallback;

    public HomeworkController(HomeworkActivity activity) {
        super(activity);
    }

    @Override
    public boolean canExit() {
        return true;
    }

    @Override
    public void submit() {
        if (asynCallback == null) {
            asynCallback = new AsynCallback(TAG, super.handler) {
                // Result code for having no network before the upload starts; 0 means the upload
                // failed and 1 that it succeeded with the returned homework.
                private static final int NET_ERROR = 3;

                @Override
                public void doUI(int what, Object obj, Bundle bundle) {
                    switch (what) {
                        case 0:
                            // The network is checked again when the result arrives, so a failure
                            // toast blames the network only if it is down at that point.
                            if (NetworkReceiver.isNetworkAvailable()) {
                                ToastUtil.toast(activity, "交卷失败");
                            } else {
                                ToastUtil.toast(activity, "交卷失败,网络状态异常，请稍后尝试！");
                            }
                            break;
                        case 1:
                            ToastUtil.toast(activity, "交卷成功");
                            // uploadContent hands back the same homework object with latestScore
                            // set, and showAnswerDialog reads that value as its message.
                            homework = (BaseHomework) obj;
                            showAnswerDialog();
                            needRefreshAnswer = true;
                            break;
                        case NET_ERROR:
                            ToastUtil.toast(activity, "网络异常 交卷失败");
                            break;
                    }
                }

                @Override
                public void doThread() {
                    // With no network, no upload is attempted and no loading view is shown.
                    if (!NetworkReceiver.isNetworkAvailable()) {
                        sendMessage(NET_ERROR);
                    } else {
                        activity.showLoadingView("正在交卷");
                        Homework ret = (Homework) cacheManager.uploadContent(homework);
                        // A null homework (logged out) or a null latestScore counts as failure.
                        // A non-null one, even empty, is treated as success and clears the
                        // content manager.
                        if (ret == null || ret.content.latestScore == null) {
                            sendMessage(0);
                        } else {
                            contentManager.clear();
                            sendMessage(1, ret);
                        }
                        // Reached after both outcomes, so the loading view shown above is hidden
                        // either way.
                        activity.hideLoadingView();
                    }
                }
            };
        }
        asynCallback.run();
    }

    /**
     * Shows the result text as the message. Both buttons set hasCompleted first; then one loads
     * the answers and the other exits the activity.
     */
    private void showAnswerDialog() {
        final DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setMessage(homework.content.latestScore);
        dialogUtil.setPositiveButton("查看答案");
        dialogUtil.setCancelButton("退出");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
                homework.content.hasCompleted = true;
                activity.loadHomeworkAnswer();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
                homework.content.hasCompleted = true;
                activity.exit();
            }
        });
        dialogUtil.showDialog();
    }

    /**
     * Maps a question's type code to its view, and cloze and comprehension share
     * BaseComprehendQuestionView. A null question or an unknown code gives null, and a question
     * whose class does not match its code fails the cast with a ClassCastException.
     */
    @Override
    public BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer) {
        BaseQuestionView view = null;
        if (question == null) {
            return view;
        }
        switch (question.type) {
            case HomeworkConstant.QuestionType.SINGLE:
                view = new SingleView(activity, (BaseSingleQuestion) question, cacheManager, showAnswer);
                break;
            case HomeworkConstant.QuestionType.MULTI:
                view = new MultiView(activity, (BaseMultiQuestion) question, cacheManager, showAnswer);
                break;
            case HomeworkConstant.QuestionType.JUDGEMENT:
                view = new JudgementView(activity, (JudgementQuestion) question, cacheManager, showAnswer);
                break;
            case HomeworkConstant.QuestionType.GAPFILLING:
                view = new GapFillingView(activity, (BaseGapFillingQuestion) question, cacheManager, showAnswer);
                break;
            case HomeworkConstant.QuestionType.CLOZE_FILLING:
            case HomeworkConstant.QuestionType.COMPREHENSION:
                view = new BaseComprehendQuestionView(activity, (BaseComprehendQuestion) question, cacheManager, showAnswer);
                break;
            default:
                break;
        }
        return view;
    }

    public boolean canAsyn() {
        return true;
    }
}
