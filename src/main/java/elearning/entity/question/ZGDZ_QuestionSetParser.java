/*
 * Turns a test paper's JSON array of question sets into ZGDZ_QuestionSet objects with their
 * questions. parse reads each set's fields and keeps a running count so question numbers continue
 * across sets. parseQuestions parses each entry's ContentJson string, lets parseQuestion build the
 * typed question through ZGDZ_QuestionParser, then fills the shared fields. Comprehensive
 * questions recurse for their sub-questions, numbered from 1.
 */
package elearning.entity.question;

import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZGDZ_QuestionSetParser {
  /**
   * Values matched against each question's QuestionType field.
   */
  public static final int QUESTION_TYPE_SINGLE = 11; // 单选
  public static final int QUESTION_TYPE_MULTI = 12; // 多选
  public static final int QUESTION_TYPE_GAP_FILLING = 13; // 填空题
  public static final int QUESTION_TYPE_BLANK_FILLING = 14; // 选词填空
  public static final int QUESTION_TYPE_CLOZE_FILLING = 15; // 完形填空
  public static final int QUESTION_TYPE_JUDGEMENT = 20; // 判断题
  public static final int QUESTION_TYPE_COMPREHEND = 42; // 综合题
  public static final int QUESTION_TYPE_ESSAY = 60; // 简答题
  public static final int QUESTION_TYPE_NOUN = 69; // 名词解释
  
  public ZGDZ_QuestionSetParser() {
  }
  
  /**
   * 从试卷当中解析出题集
   */
  public ZGDZ_QuestionSet[] parse(JSONArray jsonArray) throws Exception {
    ZGDZ_QuestionSet[] questionSets = new ZGDZ_QuestionSet[jsonArray.length()];
    // Number of questions in all earlier sets; with sets of 5 and 3 questions, the third set
    // starts at 8.
    int position = 0;
    for (int i = 0; i < questionSets.length; i++) {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      ZGDZ_QuestionSet questionSet = new ZGDZ_QuestionSet();
      questionSet.id = ParserJSONUtil.getString("Id", jsonObject);
      questionSet.testPaperContentId = ParserJSONUtil.getString("TestPaperContentId", jsonObject);
      questionSet.name = ParserJSONUtil.getString("Name", jsonObject);
      questionSet.order = ParserJSONUtil.getInt("Order", jsonObject);
      questionSet.description = ParserJSONUtil.getString("Description", jsonObject);
      
      if (i == 0) {
        position = 0;
      } else if (questionSets[i - 1].questions != null) {
        position += questionSets[i - 1].questions.length;
      }
      if (jsonObject.has("Questions") && !jsonObject.isNull("Questions")) {
        questionSet.questions = parseQuestions(jsonObject.getJSONArray("Questions"), position);
      } else {
        // An empty array makes parseQuestions return null, so a set without Questions gets null
        // questions.
        questionSet.questions = parseQuestions(new JSONArray(), position);
      }
      questionSets[i] = questionSet;
    }
    return questionSets;
  }

  /**
   * 解析题目
   */
  private BaseQuestion[] parseQuestions (JSONArray jsonArray, int startPosition) throws Exception {
    List<BaseQuestion> results = new ArrayList<BaseQuestion>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      // ContentJson holds JSON as a string and is parsed separately; if it is missing, getString
      // throws and the whole parse fails.
      JSONObject contentJSONObject = new JSONObject(jsonObject.getString("ContentJson"));
      final int type = ParserJSONUtil.getInt("QuestionType", jsonObject);
      final BaseQuestion baseQuestion = parseQuestion(type, contentJSONObject);
      // Unknown types return null and are skipped, yet i still advances, so numbers can skip; an
      // unknown type at index 1 gives orders 1 and 3.
      if (baseQuestion != null) {
        baseQuestion.type = type;
        baseQuestion.setData("Id", ParserJSONUtil.getString("Id", jsonObject));
        baseQuestion.id = ParserJSONUtil.getString("ContentId", jsonObject);
        baseQuestion.order = i;
        baseQuestion.score = ParserJSONUtil.getDouble("Score", jsonObject);
        // Final numbering is 1-based across the paper: start 8 and i 0 give order 9.
        baseQuestion.order=startPosition+i+1;
        baseQuestion.subject =  ParserJSONUtil.getString("QuestionHTML", contentJSONObject);
        baseQuestion.answerTips =  ParserJSONUtil.getString("AnswerTips", contentJSONObject);
        if (type == QUESTION_TYPE_COMPREHEND) {
          BaseComprehendQuestion comprehendQuestion = (BaseComprehendQuestion) baseQuestion;
          if (jsonObject.has("Questions") && !jsonObject.isNull("Questions")) {
            // Sub-questions start at 0, so they are numbered from 1 within their comprehensive
            // question; the cast needs parseComprehendQuestion to return a BaseComprehendQuestion.
            comprehendQuestion.questions = parseQuestions(jsonObject.getJSONArray("Questions"), 0);
          }
        }
        results.add(baseQuestion);
      }
    }
    // Returns null rather than an empty array when nothing parsed.
    return results.size() == 0 ? null : results.toArray(new BaseQuestion[results.size()]);
  }
  
  /**
   * 解析出题目来
   */
  private BaseQuestion parseQuestion(final int type, final JSONObject jsonObject) throws Exception {
      // A type with no case stays null; cases 60 and 69 both use essay parsing and differ only in
      // their display name.
      BaseQuestion baseQuestion = null;
      switch (type) {
        case QUESTION_TYPE_SINGLE:
          baseQuestion = new ZGDZ_QuestionParser().parseSingleQuestion(jsonObject);
          baseQuestion.name = "单选题";
          break;
        case QUESTION_TYPE_MULTI:
          baseQuestion = new ZGDZ_QuestionParser().parseMultiQuestion(jsonObject);
          baseQuestion.name = "多选题";
          break;
        case QUESTION_TYPE_GAP_FILLING: 
          baseQuestion = new ZGDZ_QuestionParser().parseGapFillingQuestion(jsonObject);
          baseQuestion.name = "填空题";
          break;
        case QUESTION_TYPE_BLANK_FILLING: 
          baseQuestion = new ZGDZ_QuestionParser().parseBlankFillingQuestion(jsonObject);
          baseQuestion.name = "选词填空";
          break;
        case QUESTION_TYPE_CLOZE_FILLING: 
          baseQuestion = new ZGDZ_QuestionParser().parseClozeFillingQuestion(jsonObject);
          baseQuestion.name = "完形填空";
          break;
        case QUESTION_TYPE_JUDGEMENT:
          baseQuestion = new ZGDZ_QuestionParser().parseJudgementQuestion(jsonObject);
          baseQuestion.name = "判断题";
          break;
        case QUESTION_TYPE_COMPREHEND:
          baseQuestion = new ZGDZ_QuestionParser().parseComprehendQuestion(jsonObject);
          baseQuestion.name = "综合题";
          break;
        case QUESTION_TYPE_ESSAY: // 进入到简答题
          baseQuestion = new ZGDZ_QuestionParser().parseEssayQuestion(jsonObject);
          baseQuestion.name = "简答题";
          break; 
        case QUESTION_TYPE_NOUN: // 进入到简答题
          baseQuestion = new ZGDZ_QuestionParser().parseEssayQuestion(jsonObject);
          baseQuestion.name = "名词解释";
          break;
      }
      return baseQuestion;
  }
}
