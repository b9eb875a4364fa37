/*
 * Multiple-choice question that keeps the student's picks as a list of strings with no repeats.
 * The list is filled from a cached JSON array or a character string. It is read back as a JSON
 * array, a joined string or a sign-separated string. isRight compares the picks with the
 * single-character options in correctAnswer.
 */
package elearning.base.course.homework.base.model.question;

import android.text.TextUtils;

import elearning.base.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseMultiQuestion extends BaseChooseQuestion {

	public List<String> studentAnswers = new ArrayList<String>();

	/**
	 * 从缓存拿学生的答案
	 */
	public void setStudentAnswer(JSONArray array) {
		try {
			// A JSONException ends the loop silently, keeping the entries added before it.
			for (int i = 0; i < array.length(); i++) {
				String studentCache = array.getString(i);
				if (!studentAnswers.contains(studentCache)) {
					studentAnswers.add(studentCache);
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 获取缓存的答案
	 * 
	 * @return answer json array
	 */
	public JSONArray getStudentAnswerCacheJsonArray() {
		JSONArray array = new JSONArray();
		for (String item : studentAnswers) {
			array.put(item);
		}
		return array;
	}

	/**
	 * 获取缓存的答案
	 * 
	 * @return answer json String
	 */
	public String getStudentAnswerCacheString() {
		String answer = "";
		for (String item : studentAnswers) {
			// Joins with no separator, so ["A","C"] gives "AC".
			answer += item;
		}
		return answer;
	}

	/**
	 * 获取缓存的答案
	 * 
	 * @return answer String
	 */
	public String getStudentAnswerCacheStringWithSign(String sign) {
		String answer = "";
		for (int i = 0; i < studentAnswers.size(); i++) {
			// A "," entry adds nothing. ["A","B"] with ";" gives "A;B", while [",","B"] gives ";B"
			// because index 0 leaves the result empty.
			if(i == 0) {
				if (studentAnswers.get(0).equals(",")) {
					answer = "";
				}
				else {
					answer = studentAnswers.get(0);
				}
			}
			else {
				if (!studentAnswers.get(i).equals(",")) {
					answer = answer + sign + studentAnswers.get(i);
				}
			}
		}
		return answer;
	}
	
	/**
	 * 设置学生的答案
	 * ANSWER:"A;B"
	 */
	public void setStudentAnswerWithSign(String studentAnswer, String sign) {
		if (sign != null) {
			// After the sign is removed, each character becomes one entry and repeats are ignored.
			// For example, "A;B" with ";" adds "A" and "B".
			studentAnswer = studentAnswer.replace(sign, "");
		}
		for (int i = 0; i < studentAnswer.length(); i++) {
			String studentStr = studentAnswer.charAt(i) + "";
			if (!studentAnswers.contains(studentStr)) {
				studentAnswers.add(studentStr);
			}

		}
	}

	public void setStudentAnswer(String studentAnswer) {
		setStudentAnswerWithSign(studentAnswer, null);
	}

	@Override
	public boolean isRight() {
		if (TextUtils.isEmpty(correctAnswer) || ListUtil.isEmpty(studentAnswers)) {
			return false;
		}
		// Counts one character of correctAnswer per option. With no repeated picks, "AC" against
		// ["C","A"] passes both checks, while ["A"] fails on length.
		if (correctAnswer.length() != studentAnswers.size()) {
			return false;
		}
		for (String temp : studentAnswers) {
			if (!correctAnswer.contains(temp)) {
				return false;
			}
		}
		return true;
	}
}
