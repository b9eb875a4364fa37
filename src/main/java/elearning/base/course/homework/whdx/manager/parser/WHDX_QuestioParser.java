/*
 * Turns a JSON array of task-batch questions into BaseQuestion objects, one per element and in the
 * same order. parseQuestions picks the question class from the element's Type and fills choice
 * options through parseOptions when that class is a choose question. It then copies the common
 * fields. An element that isn't a JSON object makes the whole call throw.
 */
package elearning.base.course.homework.whdx.manager.parser;

import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseChooseQuestion;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.model.question.BaseYornQuestion;
import elearning.base.util.parse.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the flat question list of a WHDX task batch. A question is keyed by its "Sequence", the
 * key its answer is handed in and cached under; "Answer" is the student's last answer.
 */
public class WHDX_QuestioParser {

	public BaseQuestion[] parseQuestions(JSONArray jsonArray) throws Exception {
		BaseQuestion[] questions = new BaseQuestion[jsonArray.length()];
		for (int i = 0; i < questions.length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String type = ParserJSONUtil.getString("Type", jsonObject);
			BaseQuestion question;
			if ("单选题".equals(type)) {
				question = new BaseSingleQuestion();
			} else if ("多选题".equals(type)) {
				question = new BaseMultiQuestion();
			} else if ("判断题".equals(type)) {
				question = new BaseYornQuestion();
			} else if ("填空题".equals(type)) {
				question = new BaseGapFillingQuestion();
			} else {
				// Any other Type, null included, still yields a question, an anonymous
				// BaseQuestion, so the returned array never has an empty slot.
				question = new BaseQuestion() {
				};
			}
			// Options are read only for choose questions, and only when the key is present and not
			// JSON null; otherwise options stays as the class leaves it.
			if (question instanceof BaseChooseQuestion && !jsonObject.isNull("Options")) {
				((BaseChooseQuestion) question).options = parseOptions(jsonObject.getJSONArray("Options"));
			}
			question.name = type;
			question.id = ParserJSONUtil.getString("Sequence", jsonObject);
			// order is the 1-based position in the array: the third element gets 3.
			question.order = i + 1;
			question.score = ParserJSONUtil.getDouble("Score", jsonObject);
			question.subject = ParserJSONUtil.getString("Title", jsonObject);
			question.correctAnswer = ParserJSONUtil.getString("StandardAnswer", jsonObject);
			question.studentAnswer = ParserJSONUtil.getString("Answer", jsonObject);
			// The raw answer is also passed to BaseMultiQuestion's own setter, after the plain
			// field has been set.
			if (question instanceof BaseMultiQuestion) {
				((BaseMultiQuestion) question).setStudentAnswer(question.studentAnswer);
			}
			questions[i] = question;
		}
		return questions;
	}

	private BaseQuestionOption[] parseOptions(JSONArray jsonArray) throws Exception {
		BaseQuestionOption[] options = new BaseQuestionOption[jsonArray.length()];
		for (int i = 0; i < options.length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			options[i] = new BaseQuestionOption();
			// Code becomes the option's label and Content its text, keeping the array's order.
			options[i].label = ParserJSONUtil.getString("Code", jsonObject);
			options[i].text = ParserJSONUtil.getString("Content", jsonObject);
		}
		return options;
	}
}
