/*
 * Loads a course's evaluation form from a UFS endpoint, falls back to a cached copy of the last
 * raw response, and posts the filled-in scores back. get chains getFromNetwork, parse, save and
 * init. The raw response is cached per course. Per-item scores and a memo are kept in a separate
 * history store, also keyed by course id, and restored onto the parsed items. App.currentCourse
 * must be set before get or save is called, since every cache key is built from its id.
 */
package elearning.base.course.more.estimate;

import android.content.Context;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.course.matetial.Param;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.cache.UserReqCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseEstimateManager {
    /**
     * Prefix for the cache entry holding the raw server response; the course id is appended, e.g.
     * course 12 gives "CourseEstimate12".
     */
    public static final String COURSE_ESTIMATE_TAG = "CourseEstimate";
    /**
     * Prefix for the per-course history store, which holds item scores keyed by item id plus a
     * single "memo" entry.
     */
    public static final String COURSE_ESTIMATE_HISTORY_TAG = "CourseEstimateHistory";

    /**
     * Returns null when neither the network nor the cache yields a non-empty EstimateList. On a
     * successful fetch the response is cached first, so a later offline call parses the same text.
     * save then runs on the freshly parsed items, so their scores and the empty memo from parse
     * replace the history for those ids before init reads it back.
     */
    public CourseEstimate get(Context context) {
        String responseStr = getFromNetwork();
        CourseEstimate courseEstimate;
        if (responseStr == null) {
            // Reached when logged out or the request failed; the cached string may be null, which
            // parse turns into a null result.
            responseStr = UserReqCache.get(COURSE_ESTIMATE_TAG + App.currentCourse.id, "COURSE_ESTIMATE_TAG", null);
            courseEstimate = parse(responseStr);
        } else {
            UserReqCache.put(COURSE_ESTIMATE_TAG + App.currentCourse.id, "COURSE_ESTIMATE_TAG", responseStr);
            courseEstimate = parse(responseStr);
            save(context, courseEstimate);
        }

        // Besides scores, init replaces the memo with the stored one, defaulting to an empty
        // string.
        courseEstimate = init(context, courseEstimate);

        return courseEstimate;
    }

    /**
     * A null return, whether logged out or the response is not OK, tells get to fall back to the
     * cache.
     */
    private String getFromNetwork() {
        String responseStr = null;
        if (!App.isLogout()) {
            Param param = new Param();
            param.add("SessionKey", App.user.getUFSSesstionKey());

            ResponseInfo res = CSInteraction.getInstance().post(UFSUrlHelper.getCourseEstimateUrl(),
                    new UFSParams(UFSParams.ParamType.JSON, param.getParams()));
            if (res.isResponseOK()) {
                responseStr = res.responseString;
            }
        }
        return responseStr;
    }

    /**
     * Returns true only when logged in and the server answers OK. Items are sent with whatever
     * score and memo the page has written into them.
     */
    public boolean submit(CourseEstimate courseEstimate) {
        boolean success = false;
        if (!App.isLogout()) {
            ResponseInfo res = CSInteraction.getInstance().post(UFSUrlHelper.getCommitCourseEstimate(), new UFSParams(UFSParams.ParamType.JSON, getSubmitJsonStr(courseEstimate)));
            if (res.isResponseOK()) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Writes each item's score as an int under its id and the estimate-level memo under "memo";
     * item memos are not stored here. A null estimate or item array writes nothing.
     */
    public void save(Context context, CourseEstimate courseEstimate) {
        if (courseEstimate != null && courseEstimate.courseEstimateItems != null) {
            for (int i = 0; i < courseEstimate.courseEstimateItems.length; i++) {
                CourseEstimateItem courseEstimateItem = courseEstimate.courseEstimateItems[i];
                UserReqCache.putInt(COURSE_ESTIMATE_HISTORY_TAG + App.currentCourse.id, courseEstimateItem.id, courseEstimateItem.score);
            }
            UserReqCache.put(COURSE_ESTIMATE_HISTORY_TAG + App.currentCourse.id, "memo", courseEstimate.memo);
        }
    }

    // Restores the scores saved by save() onto the freshly parsed items
    private CourseEstimate init(Context context, CourseEstimate courseEstimate) {
        if (courseEstimate == null || courseEstimate.courseEstimateItems == null) {
            return null;
        }
        int score;
        for (int i = 0; i < courseEstimate.courseEstimateItems.length; i++) {
            CourseEstimateItem courseEstimateItem = courseEstimate.courseEstimateItems[i];
            // -1 marks an id with no stored score, so that item keeps its parsed value.
            score = UserReqCache.getInt(COURSE_ESTIMATE_HISTORY_TAG + App.currentCourse.id, courseEstimateItem.id + "", -1);
            if (score != -1) {
                courseEstimateItem.score = score;
            }
        }
        courseEstimate.memo = UserReqCache.get(COURSE_ESTIMATE_HISTORY_TAG + App.currentCourse.id, "memo", "");
        return courseEstimate;
    }

    /**
     * For two items the body looks like {"SessionKey":…, "CourseId":…, "Param":[{"Id":…,
     * "Score":…, "Memo":…}, {…}]}.
     */
    private String getSubmitJsonStr(CourseEstimate courseEstimate) {
        JSONObject json = new JSONObject();

        try {
            json.put("SessionKey", App.user.getUFSSesstionKey());
            json.put("CourseId", App.currentCourse.id);
            // The student and school ids are sent together only when both are non-empty; otherwise
            // neither is sent.
            if (!TextUtils.isEmpty(App.getStudentId()) && !TextUtils.isEmpty(App.getSchoolId())) {
                json.put("QsxtStudentId", App.getStudentId());
                json.put("QsxtSchoolId", App.getSchoolId());
            }

            JSONObject tmpJson;
            JSONArray tmpJsonArray = new JSONArray();
            int i = 0;
            for (CourseEstimateItem item : courseEstimate.courseEstimateItems) {
                tmpJson = new JSONObject();
                tmpJson.put("Id", item.id);
                tmpJson.put("Score", item.score);
                tmpJson.put("Memo", item.memo);
                // put(i++, …) fills the array in item order, starting at index 0.
                tmpJsonArray.put(i++, tmpJson);
            }
            json.put("Param", tmpJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Expects {"Data":{"EstimateList":[{"EntryId", "Content", "TotalScore"}]}}; scores and item
     * memos are left unset here.
     */
    private CourseEstimate parse(String respsonseStr) {
        CourseEstimateItem[] courseEstimateItems = null;
        try {
            JSONObject json = new JSONObject(respsonseStr);
            JSONObject data = json.getJSONObject("Data");

            if (data != null) {
                JSONArray eltsArray = data.getJSONArray("EstimateList");
                courseEstimateItems = new CourseEstimateItem[eltsArray.length()];
                for (int i = 0; i < eltsArray.length(); i++) {
                    CourseEstimateItem courseEstimateItem = new CourseEstimateItem();
                    JSONObject eltJson = eltsArray.getJSONObject(i);
                    courseEstimateItem.id = eltJson.getString("EntryId");
                    courseEstimateItem.paramContent = eltJson.getString("Content");
                    courseEstimateItem.totalScore = eltJson.getInt("TotalScore");

                    courseEstimateItems[i] = courseEstimateItem;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            courseEstimateItems = null;
        }

        CourseEstimate courseEstimate = null;
        // An empty EstimateList also maps to null, so callers treat it the same as having no data.
        if (courseEstimateItems != null && courseEstimateItems.length != 0) {
            courseEstimate = new CourseEstimate();
            courseEstimate.courseEstimateItems = courseEstimateItems;
            courseEstimate.memo = "";
        }

        return courseEstimate;
    }
}
