/*
 * Turns a JSON array of question groups into one flat array of question objects with order numbers
 * that run on across groups. parseQuestionGroups walks the groups. parseGroup maps each group's
 * "Type" label to one of the three type constants and passes its "QuestionList" to parseQuestions.
 * parseQuestions builds a single-choice, multiple-choice or yes/no question for each entry and
 * fills the fields they share. The two choice types also get option arrays from
 * parseQuestionOptions.
 */
package elearning.base.course.homework.scdx.manager.parser;

import android.text.TextUtils;

import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.model.question.BaseYornQuestion;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser {

    public static final int QUESTION_TYPE_SINGLE = 1;
    public static final int QUESTION_TYPE_MULTI = 2;
    public static final int QUESTION_TYPE_YORN = 3;


    /**
     * The array keeps group order, then question order inside each group. For example, a first
     * group of 3 questions gets orders 1 to 3, and a second group of 2 gets orders 4 and 5.
     */
    public BaseQuestion[] parseQuestionGroups(JSONArray jsonArray) throws Exception {
        List<BaseQuestion> questionList = new ArrayList<BaseQuestion>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject group = jsonArray.getJSONObject(i);
            // The current list size becomes startOrder, so this group's numbering continues from
            // the questions already collected.
            BaseQuestion sQuestions[] = parseGroup(group,questionList.size());
            for(BaseQuestion sQuestion : sQuestions) questionList.add(sQuestion);
        }

        return questionList.toArray(new BaseQuestion[questionList.size()]);
    }


    /**
     * A "Type" label that matches none of the three known labels leaves questionType at 0, so
     * parseQuestions returns an empty array and the group adds nothing. A missing "Type" or
     * "QuestionList" key makes org.json throw JSONException.
     */
    public BaseQuestion[] parseGroup(JSONObject group, int startOrder) throws Exception{
        String typeString = group.getString("Type");
        int questionType = 0;
        if ("单选题".equals(typeString)) {
            questionType = QUESTION_TYPE_SINGLE;
        } else if ("多选题".equals(typeString)) {
            questionType = QUESTION_TYPE_MULTI;
        } else if ("判断题".equals(typeString)) {
            questionType = QUESTION_TYPE_YORN;
        }

        JSONArray jsonArray = group.getJSONArray("QuestionList");

        return parseQuestions(startOrder,jsonArray, questionType);
    }

    public BaseQuestion[] parseQuestions(int startOrder, JSONArray jsonArray, int questionType) throws Exception {
        // The range check makes sure the switch below always creates a question, so the field
        // writes after it never see null.
        if (questionType < QUESTION_TYPE_SINGLE || questionType > QUESTION_TYPE_YORN) return new BaseQuestion[0];
        BaseQuestion[] questions = new BaseQuestion[jsonArray.length()];
        for (int i = 0; i < questions.length; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BaseQuestion question = null;
            switch (questionType) {
                case QUESTION_TYPE_SINGLE:
                    question = new BaseSingleQuestion();
                    question.name = "单选题";
                    BaseSingleQuestion bsq = (BaseSingleQuestion) question;
                    bsq.options = parseQuestionOptions(jsonObject.getJSONArray("AnswerList"));
                    break;
                case QUESTION_TYPE_MULTI:
                    question = new BaseMultiQuestion();
                    question.name = "多选题";
                    BaseMultiQuestion bmq = (BaseMultiQuestion) question;
                    bmq.options = parseQuestionOptions(jsonObject.getJSONArray("AnswerList"));
                    break;
                // Yes/no questions read no options; this case falls into default, which only
                // breaks.
                case QUESTION_TYPE_YORN:
                    question = new BaseYornQuestion();
                    question.name = "判断题";
                default:
                    break;
            }
            question.id = ParserJSONUtil.getString("ID", jsonObject);
            // Orders are 1-based and continue across groups: startOrder 3 and i 0 give order 4.
            question.order = startOrder + i + 1;
            question.type = questionType;
            question.correctAnswer = getAnswer(jsonObject);
            question.studentAnswer = ParserJSONUtil.getString("LastStudentAnswer", jsonObject);
            question.subject = ParserJSONUtil.getString("Title", jsonObject);
            questions[i] = question;
        }


        return questions;
    }


    /**
     * A null or empty "CorrectAnswer" becomes "", and any other value is trimmed, so " AB "
     * becomes "AB". It is protected, so subclasses can change how the answer is read.
     */
    protected String getAnswer(JSONObject jsonObject) throws JSONException{
        String correctAnswer = ParserJSONUtil.getString("CorrectAnswer", jsonObject);

        return TextUtils.isEmpty(correctAnswer)?"":correctAnswer.trim();
    }




    /**
     * Each "AnswerList" entry becomes one option, in array order, with its label from "Code" and
     * its text from "Content". A null array gives null rather than an empty array.
     */
    private BaseQuestionOption[] parseQuestionOptions(JSONArray jsonArray) throws Exception {
        BaseQuestionOption[] options = null;
        if (jsonArray != null) {
            options = new BaseQuestionOption[jsonArray.length()];
            for (int i = 0; i < options.length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BaseQuestionOption option = new BaseQuestionOption();
                option.label = ParserJSONUtil.getString("Code", jsonObject);
                option.text = ParserJSONUtil.getString("Content", jsonObject);
                options[i] = option;
            }
        }

        return options;
    }
}
