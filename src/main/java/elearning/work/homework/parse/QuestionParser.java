/*
 * Turns the server's grouped question JSON into a flat array of BaseQuestion objects.
 * parseQuestionGroups walks the groups and hands each one to parseGroup, which maps the group's
 * Type text to a numeric type code and calls parseQuestions. parseQuestions builds the matching
 * subtype for each question and fills options through parseQuestionOptions. For cloze and reading
 * questions it also fills sub-questions through parseCompreh. Order numbers carry on across
 * groups, and a missing required key throws out of the public methods.
 */
package elearning.work.homework.parse;

import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.work.homework.constant.HomeworkConstant;
import elearning.work.homework.model.JudgementQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionParser {
	public BaseQuestion[] parseQuestionGroups(final JSONArray questionGroupsJA) throws Exception {
	    final List<BaseQuestion> sQuestions = new ArrayList<BaseQuestion>();
	    for (int i = 0; i < questionGroupsJA.length(); i++) {
	        final JSONObject group = questionGroupsJA.getJSONObject(i);
	        // Passing the running count as startOrder keeps the numbering continuous: if the first
	        // group holds 3 questions, the second group's first question gets order 3 + 0 + 1 = 4.
	        for (final BaseQuestion sQuestion : parseGroup(group, sQuestions.size())) {
	            sQuestions.add(sQuestion);
	        }
	    }
	    return sQuestions.toArray(new BaseQuestion[sQuestions.size()]);
	}
	
	public BaseQuestion[] parseGroup(final JSONObject group, final int startOrder) throws Exception {
	    // getString throws a JSONException when Sequence or Type is absent, which ends the whole
	    // parse.
	    final String perfixId = group.getString("Sequence");
	    String typeString = group.getString("Type");
	    if (typeString != null) {
	        // Newlines and spaces are stripped, so a Type such as "单选 题\n" still matches the
	        // single-choice label.
	        typeString = typeString.replaceAll("\n", "").replaceAll(" ", "");
	    }
	    // A Type that matches none of the labels keeps code 0.
	    int questionType = 0;
	    if (typeString.equals("单选题")) {
	        questionType = 1;
	    } else if (typeString.equals("多选题")) {
	        questionType = 2;
	    } else if (typeString.equals("判断题")) {
	        questionType = 4;
	    } else if (typeString.equals("填空题")) {
	        questionType = 8;
	    } else if (typeString.equals("完形填空")) {
	        questionType = 9;
	    } else if (typeString.equals("阅读理解")) {
	        questionType = 10;
	    }
	    final JSONArray jsonArray = group.getJSONArray("Questions");
	    return parseQuestions(startOrder, jsonArray, questionType, perfixId);
	}

	private BaseQuestion[] parseQuestions(final int startOrder,
			final JSONArray jsonArray, final int questionType,
			final String perfixId) throws Exception {
		final BaseQuestion[] questions = new BaseQuestion[jsonArray.length()];
		for (int i = 0; i < questions.length; i++) {
			final JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Placeholder that is kept when no case matches the type code, so the common fields
			// below still have an object to fill.
			BaseQuestion baseQuestion = new BaseQuestion() {
			};
			// If reading Options throws, the error is only printed. The question keeps its subtype
			// without options and still gets its common fields below.
			try {
				switch (questionType) {
				case HomeworkConstant.QuestionType.SINGLE:
					baseQuestion = new BaseSingleQuestion();
					baseQuestion.name = "单选题";
					if (!jsonObject.isNull("Options")) {
						((BaseSingleQuestion) baseQuestion)
								.options = parseQuestionOptions(jsonObject
								.getJSONArray("Options"));
					}
					break;
				case HomeworkConstant.QuestionType.MULTI:
					baseQuestion = new BaseMultiQuestion();
					baseQuestion.name = "多选题";
					if (!jsonObject.isNull("Options")) {
						((BaseMultiQuestion) baseQuestion).options = parseQuestionOptions(jsonObject
								.getJSONArray("Options"));
					}
					break;
				case HomeworkConstant.QuestionType.JUDGEMENT:
					baseQuestion = new JudgementQuestion();
					baseQuestion.name = "判断题";
					if (!jsonObject.isNull("Options")) {
						((JudgementQuestion) baseQuestion).options = parseQuestionOptions(jsonObject
								.getJSONArray("Options"));
					}
				    break;
				case HomeworkConstant.QuestionType.GAPFILLING:
					baseQuestion = new BaseGapFillingQuestion();
					baseQuestion.name = "填空题";
					break;
				case HomeworkConstant.QuestionType.CLOZE_FILLING:
					baseQuestion = new BaseComprehendQuestion();
					baseQuestion.name = "完形填空";
					break;
				case HomeworkConstant.QuestionType.COMPREHENSION:
					baseQuestion = new BaseComprehendQuestion();
					baseQuestion.name = "阅读理解";
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			baseQuestion.id = ParserJSONUtil.getString("QuestionId", jsonObject);
			baseQuestion.score = ParserJSONUtil.getDouble("Score", jsonObject);
			// Orders are 1-based and offset by startOrder: with startOrder 4, the question at
			// index 0 gets order 5.
			baseQuestion.order = startOrder + i + 1;
			baseQuestion.type = questionType;
			baseQuestion.correctAnswer = ParserJSONUtil.getString("Answer",
					jsonObject);
			baseQuestion.subject = ParserJSONUtil.getString("Topic", jsonObject);
			// Cloze and comprehension questions are always built as BaseComprehendQuestion, so the
			// cast holds. A missing "SubQuestions" throws a JSONException out of this method,
			// outside the try above.
			if (questionType == HomeworkConstant.QuestionType.COMPREHENSION || questionType == HomeworkConstant.QuestionType.CLOZE_FILLING) {
				((BaseComprehendQuestion) baseQuestion).questions = parseCompreh(
						(BaseComprehendQuestion) baseQuestion,
						jsonObject.getJSONArray("SubQuestions"));
			}
			questions[i] = baseQuestion;
		}
		return questions;
	}

	/**
	 * 解析选项
	 */
	private BaseQuestionOption[] parseQuestionOptions(final JSONArray optionsJA)
			throws Exception {
		// A null array gives null rather than an empty array, while an empty array gives a
		// zero-length one.
		if (optionsJA == null) {
			return null;
		}
		final BaseQuestionOption[] options = new BaseQuestionOption[optionsJA
				.length()];
		for (int i = 0; i < options.length; i++) {
			final JSONObject jsonObject = optionsJA.getJSONObject(i);
			final BaseQuestionOption option = new BaseQuestionOption();
			option.label = ParserJSONUtil.getString("Label", jsonObject);
			option.text = ParserJSONUtil.getString("Content", jsonObject);
			option.id = ParserJSONUtil.getString("Id", jsonObject);
			options[i] = option;
		}
		return options;
	}

	/**
	 * 解析完形填空、阅读理解的子题
	 */
	private BaseQuestion[] parseCompreh(
			final BaseComprehendQuestion parentQuestion,
			final JSONArray questionsJA) throws Exception {
		// Every sub-question is built as a single choice with type 1 and numbered from 1 within
		// its parent. Unlike top-level questions, a sub-question also takes the student's answer
		// and answer id.
		final BaseSingleQuestion[] questions = new BaseSingleQuestion[questionsJA
				.length()];
		for (int i = 0; i < questions.length; i++) {
			final JSONObject jsonObject = questionsJA.getJSONObject(i);
			final BaseSingleQuestion question = new BaseSingleQuestion();
			question.order = i + 1;
			question.id = ParserJSONUtil.getString("QuestionId", jsonObject);
			question.score = ParserJSONUtil.getDouble("Score", jsonObject);
			question.type = 1;
			question.name = "单选";
			question.subject = ParserJSONUtil.getString("Topic", jsonObject);
			question.correctAnswer = ParserJSONUtil.getString("Answer",
					jsonObject);
			question.studentAnswer = ParserJSONUtil.getString(
					"StudentAnswer", jsonObject);
			question.studentAnswerId = ParserJSONUtil.getString(
					"StudentAnswerId", jsonObject);
			// Options is read with getJSONArray and no isNull check, so a sub-question without it
			// throws out of the whole parse.
			question.options = parseQuestionOptions(jsonObject
					.getJSONArray("Options"));
			questions[i] = question;
		}
		return questions;
	}
}
