/*
 * Abstract user profile that keeps every attribute in one map, with typed getters tying each
 * profile property to a fixed key constant. setInfo and getInfo both lowercase the key, so lookups
 * ignore case. getStringInfo and getIntInfo cast the stored object and differ in what they return
 * for a missing entry.
 */
package elearning.base.login.model;

import java.util.HashMap;

/**
 * 用户基类.
 */
public abstract class User implements IUser {
    public static final String KEY_LOGIN_ID = "LOGIN_ID"; // 登录账号

    public static final String KEY_PWD = "LOGIN_PWD"; // 登录密码

    public static final String KEY_COLLEGE_SESSION_KEY = "COLLEGE_SESSION_KEY";

    public static final String KEY_NAME = "NAME";

    public static final String KEY_COLLEGE_URL = "COLLEGE_URL";

    public static final String KEY_UFS_SESSION_KEY = "UFS_SESSION_KEY";

    public static final String KEY_UFS_SESSION_ID = "UFS_SESSION_ID";

    // 学号
    public static final String KEY_STUDENT_ID = "STUDENT_ID";
    /**
     * Only the lowercased forms matter: "STUDENT_ID" becomes "student_id" and "studentId" becomes
     * "studentid", so these two remain separate entries.
     */
    public static final String KEY_STUDENT_ID_SINGLE = "studentId";
    public static final String KEY_SCHOOL_ID = "schoolId";
    public static final String KEY_SCHOOL_TYPE = "schoolType";
    public static final String KEY_SCHOOL_NAME = "schoolname";
    public static final String KEY_STUDY_NUMBER = "StudyNumber";

    public static final String FORCE_LOGIN = "forceLogin"; // 是否是强制登录

    public static final String KEY_PHOTO = "Photo";
    // 未取到整型值时的默认值
    public static int NULL_INT_VALUE = -100;

    /**
     * Keys are stored lowercased by setInfo; storing under "StudyNumber" and then "studynumber"
     * writes the same entry, and the later value wins.
     */
    private HashMap<String, Object> infomMap = new HashMap<String, Object>();

    @Override
    public String getId() {
        return getStringInfo(KEY_STUDENT_ID);
    }

    public String getSchoolId() {
        return getStringInfo(KEY_SCHOOL_ID);
    }

    public int getSchoolType() {
        return getIntInfo(KEY_SCHOOL_TYPE);
    }

    public String getStudentId() {
        return getStringInfo(KEY_STUDENT_ID_SINGLE);
    }

    @Override
    public String getStudyNumber() {
        return getStringInfo(KEY_STUDY_NUMBER);
    }

    @Override
    public String getLoginId() {
        return getStringInfo(KEY_LOGIN_ID);
    }

    @Override
    public String getCollegeSesstionKey() {
        return getStringInfo(KEY_COLLEGE_SESSION_KEY);
    }

    @Override
    public String getUFSSesstionKey() {
        return getStringInfo(KEY_UFS_SESSION_KEY);
    }

    public String getUFSSesstionID() {
        return getStringInfo(KEY_UFS_SESSION_ID);
    }

    @Override
    public String getName() {

        return getStringInfo(KEY_NAME);
    }

    @Override
    public String getPassword() {
        return getStringInfo(KEY_PWD);
    }

    /**
     * A null key throws NullPointerException from toLowerCase; use hasContent when the key may be
     * null.
     */
    public Object getInfo(String key) {

        return infomMap.get(key.toLowerCase());
    }

    /**
     * Casts the stored object, so a non-String value under the key throws ClassCastException; a
     * missing key returns null.
     */
    public String getStringInfo(String key) {
        String result = (String) getInfo(key);
        if (result == null) {
            result = null;
        }

        return result;
    }

    /**
     * Unboxes the stored Integer. A missing key yields NULL_INT_VALUE (-100), so getSchoolType
     * returns -100 for a user whose type was never set. A stored non-Integer throws
     * ClassCastException.
     */
    public int getIntInfo(String key) {
        Integer result = (Integer) getInfo(key);
        if (result == null) {
            result = NULL_INT_VALUE;
        }

        return result;
    }

    public void setInfo(String key, Object obj) {
        infomMap.put(key.toLowerCase(), obj);
    }

    /**
     * Unlike getInfo, this returns false for a null key instead of throwing, and also returns
     * false when the key maps to a stored null.
     */
    public boolean hasContent(String key) {
        // 键以小写形式保存
        return key != null && infomMap.get(key.toLowerCase()) != null;
    }

}
