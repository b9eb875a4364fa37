/*
 * Submits a student's answers for one homework and builds the cached JSON form of a single answer.
 * uploadContent gathers a JSON body with the session key, the exercise id, the record ids that
 * HomeworkContentManager parsed and one entry per answered question. It posts that body, parses
 * the reply with parser, copies each correct answer into the local questions with resetHomework,
 * and turns the score and attempts text into latestScore. getQuestionItem and getQstItem build the
 * per-question entries, and initStudentAnswerJsonObject builds the cached form of one answer.
 */
package elearning.work.homework.manager;

import android.content.Context;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.ListUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.work.homework.constant.HomeworkConstant;
import elearning.work.homework.model.HomeworkContent;
import elearning.work.homework.parse.QuestionParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkCacheMng extends BaseHomeworkCacheManager {
    public HomeworkCacheMng(Context context, String courseId, String homeworkId) {
        super(context, courseId, homeworkId, null);
    }

    /**
     * Returns null when logged out. Otherwise it returns the same homework with latestScore
     * overwritten by the result text, which is empty when nothing was sent, and null when the
     * request failed or an exception was caught.
     */
    @Override
    public BaseHomework uploadContent(BaseHomework homework) {
        if (App.isLogout()) {
            homework = null;
        } else {
            StringBuffer result = new StringBuffer();
            boolean failed = false;
            try {
                JSONObject ret = new JSONObject();
                JSONArray questions = new JSONArray();
                ret.put(HomeworkConstant.SaveConstant.SESSION_KEY, App.user.getUFSSesstionKey());
                ret.put(HomeworkConstant.SaveConstant.EXERCISE_ID, homework.id);
                BaseQuestion[] questionArray = homework.content.questions;
                // The four record ids are sent only when the content is a HomeworkContent, the
                // type that HomeworkContentManager.parse fills; other content is submitted without
                // them.
                if (homework.content instanceof HomeworkContent) {
                    HomeworkContent content = (HomeworkContent) homework.content;
                    ret.put(HomeworkConstant.SaveConstant.ANSWER_PAPER_RECORD_ID, content.answerPaperRecordId);
                    ret.put(HomeworkConstant.SaveConstant.ARRANGEMENT_ID, content.arrangementId);
                    ret.put(HomeworkConstant.SaveConstant.STUDENT_TEST_ACTIVITY_SCORE_ID, content.studentTestActivityScoreId);
                    ret.put(HomeworkConstant.SaveConstant.IP_ADDRESS, content.ipAddress);
                }
                for (BaseQuestion question : questionArray) {
                    String answer = question.studentAnswer;
                    // Questions with an empty studentAnswer are skipped, except multi-choice,
                    // cloze and comprehension, whose answers are kept in studentAnswers or in
                    // sub-questions rather than in this field.
                    if (TextUtils.isEmpty(answer) && question.type != HomeworkConstant.QuestionType.CLOZE_FILLING && question.type != HomeworkConstant.QuestionType.COMPREHENSION && question.type != HomeworkConstant.QuestionType.MULTI) {
                        continue;
                    }
                    // A type code outside these cases adds nothing, even when it has an answer.
                    switch (question.type) {
                        case HomeworkConstant.QuestionType.SINGLE:
                        case HomeworkConstant.QuestionType.JUDGEMENT:
                        case HomeworkConstant.QuestionType.GAPFILLING:
                            getQuestionItem(questions, question, answer);
                            break;
                        case HomeworkConstant.QuestionType.MULTI:
                            // The cast relies on every MULTI question being a BaseMultiQuestion;
                            // if one is not, the catch below marks the submit failed.
                            BaseMultiQuestion multiQuestion = (BaseMultiQuestion) question;
                            List<String> answers = multiQuestion.studentAnswers;
                            // Choices are joined with commas in list order, so [A, C] is sent as
                            // A,C; an empty list adds no entry.
                            if (!ListUtil.isEmpty(answers)) {
                                StringBuffer buffer = new StringBuffer();
                                for (String s : multiQuestion.studentAnswers) {
                                    if (buffer.length() > 0) {
                                        buffer.append(",");
                                    }
                                    buffer.append(s);
                                }
                                getQuestionItem(questions, question, buffer.toString());
                            }
                            break;
                        case HomeworkConstant.QuestionType.CLOZE_FILLING:
                        case HomeworkConstant.QuestionType.COMPREHENSION:
                            BaseComprehendQuestion comprehendQuestion = (BaseComprehendQuestion) question;
                            // Cloze and comprehension questions are always appended, even with no
                            // answered sub-question, so one such question is enough to trigger the
                            // post.
                            getQstItem(questions, comprehendQuestion);
                            break;
                    }
                }
                ret.put(HomeworkConstant.SaveConstant.QUESTIONS, questions);
                // With zero entries no request is made, failed stays false and latestScore becomes
                // the empty result.
                if (questions.length() != 0) {
                    ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper
                            .getUploadExamAnswersUrl(), new UFSParams(UFSParams.ParamType.JSON, ret.toString()));
                    // A non-OK response marks the submit failed, and the controller then shows a
                    // failed submit.
                    if (responseInfo.isResponseOK()) {
                        // A null parse result makes resetHomework throw, and the catch below then
                        // marks the submit failed.
                        HomeworkContent content = parser(responseInfo.responseString);
                        resetHomework(homework, content);
                        // The score line takes priority, and CurrentResult is used only when
                        // GetScore is empty. For a score of 85 the text is the score label, 85,
                        // the unit and a <br/>.
                        if (TextUtils.isEmpty(content.latestScore)) {
                            if (!TextUtils.isEmpty(content.currentResult)) {
                                result.append(content.currentResult).append("<br/>");
                            }
                        } else {
                            result.append("本次作业得分:").append(content.latestScore).append("分").append("<br/>");
                        }
                        // The attempts note is appended after either the score line or
                        // CurrentResult, with surrounding whitespace trimmed.
                        if (!TextUtils.isEmpty(content.tryingTimesInfo)) {
                            result.append(content.tryingTimesInfo.trim());
                        }
                    } else {
                        failed = true;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while building, posting or reading the reply lands here and
                // marks the submit failed.
                e.printStackTrace();
                failed = true;
            }
            // Overwritten on every path except logout; null tells the controller the submit failed.
            homework.content.latestScore = failed ? null : result.toString();
        }
        return homework;
    }

    /**
     * Copies correctAnswer from the server's questions onto local questions matched by both type
     * and id. For cloze and comprehension it matches sub-questions by id instead, stopping at the
     * first match. Top-level matching has no break, so a duplicated id in the reply leaves the
     * last match's answer. A null local id or a null questions array throws, and uploadContent
     * reports that as failure.
     */
    private void resetHomework(BaseHomework homework, BaseHomeworkContent content) {
        BaseHomeworkContent lastContent = homework.content;
        for (BaseQuestion question : lastContent.questions) {
            for (BaseQuestion retQuestion : content.questions) {
                if (question.type == retQuestion.type && question.id.equals(retQuestion.id)) {
                    if (retQuestion.type == HomeworkConstant.QuestionType.CLOZE_FILLING || retQuestion.type == HomeworkConstant.QuestionType.COMPREHENSION) {
                        BaseComprehendQuestion answerQ = (BaseComprehendQuestion) retQuestion;
                        BaseComprehendQuestion thisQ = (BaseComprehendQuestion) question;
                        for (BaseQuestion singleThisQ : thisQ.questions) {
                            for (BaseQuestion singleAnswerQ : answerQ.questions) {
                                if (TextUtils.equals(singleThisQ.id, singleAnswerQ.id)) {
                                    singleThisQ.correctAnswer = singleAnswerQ.correctAnswer;
                                    break;
                                }
                            }
                        }
                    } else {
                        question.correctAnswer = retQuestion.correctAnswer;
                    }
                }
            }
        }
    }

    /**
     * Reads GetScore and CurrentResult from Data, and reads the id, title, attempts note and
     * optional QuestionGroups from Data.Answers; a missing Data or Answers, or any other parse
     * error, yields null.
     */
    private HomeworkContent parser(String responseString) {
        HomeworkContent examContent = new HomeworkContent();
        JSONObject data;
        try {
            data = new JSONObject(responseString).getJSONObject(HomeworkConstant.SaveConstant.DATA);
            examContent.latestScore = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.GET_SCORE, data);
            examContent.currentResult = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.CURRENT_RESULT, data);
            JSONObject answers = data.getJSONObject(HomeworkConstant.SaveConstant.ANSWERS);
            examContent.id = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.ID, answers);
            examContent.title = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.NAME, answers);
            examContent.tryingTimesInfo = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.TRYING_TIMES_INFO, answers);
            if (answers.has(HomeworkConstant.SaveConstant.QUESTIONGROUPS) && !answers.isNull(HomeworkConstant.SaveConstant.QUESTIONGROUPS)) {
                examContent.questions = new QuestionParser().parseQuestionGroups(answers.getJSONArray(HomeworkConstant.SaveConstant.QUESTIONGROUPS));
            }
        } catch (Exception e) {
            e.printStackTrace();
            examContent = null;
        }
        return examContent;
    }

    /**
     * Appends one object with Id, StudentAnswer and Type; answerObj has already been flattened to
     * a string.
     */
    private void getQuestionItem(JSONArray questions, BaseQuestion question, String answerObj) throws JSONException {
        JSONObject listItem = new JSONObject();
        listItem.put(HomeworkConstant.SaveConstant.ID, question.id);
        listItem.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, answerObj);
        listItem.put(HomeworkConstant.SaveConstant.TYPE, question.type);
        questions.put(listItem);
    }

    /**
     * Builds a parent entry with Id and Type but no StudentAnswer, because putting null leaves the
     * key out. Only sub-questions with a non-empty answer are listed under SubQuestions.
     * SubQuestions is omitted when there are no sub-questions, but it is sent as an empty array
     * when none is answered.
     */
    private void getQstItem(JSONArray questions, BaseComprehendQuestion comprehendQuestion) throws JSONException {
        JSONObject listItem = new JSONObject();
        listItem.put(HomeworkConstant.SaveConstant.ID, comprehendQuestion.id);
        listItem.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, null);
        listItem.put(HomeworkConstant.SaveConstant.TYPE, comprehendQuestion.type);
        JSONArray subQuestionArray = new JSONArray();
        BaseQuestion[] qstArray = comprehendQuestion.questions;
        JSONObject item;
        if (qstArray != null && qstArray.length > 0) {
            for (BaseQuestion subQst : qstArray) {
                if (!TextUtils.isEmpty(subQst.studentAnswer)) {
                    item = new JSONObject();
                    item.put(HomeworkConstant.SaveConstant.ID, subQst.id);
                    item.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, subQst.studentAnswer);
                    item.put(HomeworkConstant.SaveConstant.TYPE, subQst.type);
                    subQuestionArray.put(item);
                }
            }
        }
        if (qstArray != null && qstArray.length > 0) {
            listItem.put(HomeworkConstant.SaveConstant.SUB_QUESTIONS, subQuestionArray);
        }
        questions.put(listItem);
    }

    /**
     * Returns the cached JSON for one answer, or null when there is nothing to keep: an empty
     * single, gap-filling or judgement answer, an empty multi-choice list, or any other type such
     * as cloze and comprehension.
     */
    public JSONObject initStudentAnswerJsonObject(BaseQuestion question) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put(HomeworkConstant.SaveConstant.ID, question.id);
        String studentAnswer = question.studentAnswer;
        switch (question.type) {
            case HomeworkConstant.QuestionType.SINGLE:
                putAnswer(studentAnswer, obj);
                // The answer is put before the empty check, so a null single answer yields an
                // object holding only Id.
                if (isAnswerEmpty(studentAnswer)) {
                    obj = null;
                }
                break;
            case HomeworkConstant.QuestionType.GAPFILLING:
                if (isAnswerEmpty(studentAnswer)) {
                    obj = null;
                } else {
                    putAnswer(studentAnswer, obj);
                }
                break;
            case HomeworkConstant.QuestionType.JUDGEMENT:
                if (isAnswerEmpty(studentAnswer)) {
                    obj = null;
                } else {
                    // Judgement answers are cached as a boolean that is true only when the answer
                    // is exactly "1", so "2" and any other text become false.
                    obj.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, "1".equals(studentAnswer));
                }
                break;
            case HomeworkConstant.QuestionType.MULTI:
                BaseMultiQuestion multiQuestion = (BaseMultiQuestion) question;
                if (ListUtil.isEmpty(multiQuestion.studentAnswers)) {
                    obj = null;
                } else {
                    obj.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, multiQuestion.getStudentAnswerCacheJsonArray());
                }
                break;
            default:
                obj = null;
                break;
        }
        return obj;
    }

    private void putAnswer(String answer, JSONObject obj) throws JSONException {
        obj.put(HomeworkConstant.SaveConstant.STUDENT_ANSWER, answer);
    }

    /**
     * Only the exact empty string counts as empty; null returns false.
     */
    private boolean isAnswerEmpty(String answer) {
        if ("".equals(answer)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasCache() {
        return true;
    }
}
