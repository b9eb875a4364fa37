/*
 * Keeps the server's per-branch study totals for each course in the local drecord table and reads
 * them back. downloadDRecords fetches and parses the whole answer first, and only then swaps the
 * course's rows, so they are replaced as a set. getDRecords and getStudyTimes only read that
 * table. Each method opens its own database handle and closes it before returning.
 */
package elearning.base.course.more.studyrecord.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The downloaded records (DRecord): the server's totals per branch of a course, kept locally
 * until the next download.
 */
public class DRecordManager {

    /**
     * Asks the server for the course's totals ({"Data":[{"NodeId","Type","Duration","StudyTimes"}]})
     * and puts them in place of the ones kept. False (and the old ones kept) when that fails.
     */
    public static boolean downloadDRecords(Context context, String courseId) {
        // Rows are built in memory before the database is touched, so a failed request or parse
        // returns false with the stored rows left as they were.
        List<ContentValues> rows = new ArrayList<ContentValues>();
        try {
            JSONObject body = new JSONObject();
            body.put("SessionKey", App.getSessionKey());
            body.put("CourseId", courseId);
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/StudyRecord/Download",
                    new UFSParams(UFSParams.ParamType.JSON, body.toString()));
            if (!info.isResponseOK()) {
                return false;
            }
            JSONArray data = new JSONObject(info.responseString).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("course_id", courseId);
                values.put("nid", item.getString("NodeId"));
                // Type may be absent and is then stored as null. NodeId, Duration and StudyTimes
                // are required, and a missing or unreadable one throws JSONException, which gives
                // false.
                values.put("type", item.optString("Type", null));
                values.put("duration", item.getLong("Duration"));
                values.put("study_times", item.getInt("StudyTimes"));
                rows.add(values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            db.beginTransaction();
            // The delete and the inserts share one transaction, so this course's rows are replaced
            // together; rows of other courses stay.
            db.delete(StudyRecordDB.T_DRECORD, "course_id=?", new String[] { courseId });
            for (ContentValues values : rows) {
                db.insert(StudyRecordDB.T_DRECORD, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            // The handle is closed even when a database call throws.
            db.close();
        }
        return true;
    }

    /** The course's downloaded records; a new list each call. */
    public static List<DRecord> getDRecords(Context context, String courseId) {
        List<DRecord> records = new ArrayList<DRecord>();
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            // Rows come back in whatever order the table yields, since no ordering is asked for.
            Cursor c = db.query(StudyRecordDB.T_DRECORD, new String[] { "nid", "type", "duration", "study_times" },
                    "course_id=?", new String[] { courseId }, null, null, null);
            while (c.moveToNext()) {
                DRecord record = new DRecord();
                record.nid = c.getString(0);
                record.type = c.getString(1);
                record.duration = c.getLong(2);
                record.studyTimes = c.getInt(3);
                records.add(record);
            }
            c.close();
        } finally {
            db.close();
        }
        return records;
    }

    /** How often the course's branches of one type were studied, by the downloaded records. */
    public static int getStudyTimes(Context context, String courseId, String type) {
        // 0 stays the result if the query returns no first row.
        int times = 0;
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            // Adds study_times over all of the course's rows with the given type; three rows of 2,
            // 1 and 4 give 7.
            Cursor c = db.rawQuery("SELECT SUM(study_times) FROM " + StudyRecordDB.T_DRECORD
                    + " WHERE course_id=? AND type=?", new String[] { courseId, type });
            if (c.moveToFirst()) {
                times = c.getInt(0);
            }
            c.close();
        } finally {
            db.close();
        }
        return times;
    }
}
