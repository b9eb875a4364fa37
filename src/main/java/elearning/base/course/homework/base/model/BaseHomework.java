package elearning.base.course.homework.base.model;

import android.content.Context;

import elearning.base.course.homework.base.model.item.BaseHomeworkAnswer;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;

import java.util.HashMap;

/**
 * One homework of a list, with its questions (content) and, once loaded, its answers. Each school
 * reads its own list into a subclass.
 */
public abstract class BaseHomework {
	public String id;
	public String title;
	/** The score the student got, as the server gives it. */
	public String tokenScore;
	public int totalScore;
	public String teacher;
	public String appraiseText;
	public int status;
	public long startTime;
	public long endTime;
	public long submitTime;
	public long appraiseTime;

	public BaseHomeworkContent content;
	public BaseHomeworkAnswer answer;

	/** Further list fields a school keeps as text. */
	protected HashMap<String, String> datas = new HashMap<String, String>();

	public void setData(String key, String value) {
		datas.put(key, value);
	}

	/**
	 * Whether the homework can be opened now.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Whether the homework is done; the loaded content tells.
	 */
	public Boolean hasCompleted() {
		return content != null && content.hasCompleted;
	}

	public boolean canShowAnswer() {
		return hasCompleted();
	}

	/**
	 * Whether the answers may be handed in; a school that refuses tells the user why.
	 */
	public boolean canSubmit(Context context) {
		return true;
	}
}
