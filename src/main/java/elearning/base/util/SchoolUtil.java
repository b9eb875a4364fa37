package elearning.base.util;

import android.content.Context;

import elearning.base.login.model.School;

import java.util.ArrayList;
import java.util.List;

public class SchoolUtil {

	/**
	 * One School per name of the string array, in the array's order, so a position in the list is
	 * the same position School.getLoginInfo expects.
	 */
	public static List<School> getSchoolList(Context context, int arrayResId) {
		List<School> list = new ArrayList<School>();
		for (String name : context.getResources().getStringArray(arrayResId)) {
			School school = new School(context);
			school.setSchoolName(name);
			list.add(school);
		}
		return list;
	}
}
