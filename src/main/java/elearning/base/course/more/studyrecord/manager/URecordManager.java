/*
 * Tracks time spent on course branches and syncs it with the server. createURecord starts an
 * in-memory record for an opened branch, and saveURecord writes it with the elapsed time to the
 * local StudyRecordDB table. resetRecord ends that record or starts a fresh one for the same
 * branch. uploadURecords posts all stored rows of one course and deletes them once the server
 * accepts them. The first three methods share the single static currentRecord, and each database
 * method opens and closes its own connection.
 */
package elearning.base.course.more.studyrecord.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.model.URecord;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local records (URecord): one is started when a branch is opened, saved with the time
 * studied, and uploaded per course; uploaded records are deleted here.
 */
public class URecordManager {

    /** The record of the branch being studied, or null. */
    private static URecord currentRecord;

    /**
     * Only builds the record in memory, so nothing is stored until saveURecord runs. A previous
     * current record is dropped without being saved.
     */
    public static void createURecord(Branch branch) {
        URecord record = new URecord();
        record.courseId = App.getCurCourseId();
        record.nid = branch.id;
        record.type = branch.courseWareType;
        record.startTime = System.currentTimeMillis();
        currentRecord = record;
    }

    /**
     * Saves the current record with the time from its start to now. Saving it again updates the
     * same row.
     */
    public static void saveURecord(Context context) {
        URecord record = currentRecord;
        if (record == null) {
            return;
        }
        // Duration counts from the start to this call, not from the last save. For example, a
        // start at 1000 ms and a save at 61000 ms give 60000; a later save at 91000 ms overwrites
        // that with 90000.
        record.duration = System.currentTimeMillis() - record.startTime;
        ContentValues values = new ContentValues();
        values.put("course_id", record.courseId);
        values.put("nid", record.nid);
        values.put("type", record.type);
        values.put("start_time", record.startTime);
        values.put("duration", record.duration);
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            // Id 0 marks a record that was never stored, so it is inserted. The returned row id is
            // kept, so the next save updates that row instead of adding another.
            if (record.id == 0) {
                record.id = db.insert(StudyRecordDB.T_URECORD, null, values);
            } else {
                db.update(StudyRecordDB.T_URECORD, values, "_id=?", new String[] { String.valueOf(record.id) });
            }
        } finally {
            db.close();
        }
    }

    /**
     * Ends the current record. With restart, a new record of the same branch starts now;
     * otherwise none is kept.
     */
    public static void resetRecord(boolean restart) {
        URecord old = currentRecord;
        currentRecord = null;
        if (restart && old != null) {
            // The new record has id 0, so its first save inserts a new row and leaves the old
            // record's row as it was.
            URecord record = new URecord();
            record.courseId = old.courseId;
            record.nid = old.nid;
            record.type = old.type;
            record.startTime = System.currentTimeMillis();
            currentRecord = record;
        }
    }

    /** The course's records not uploaded yet, oldest first. */
    public static List<URecord> getURecords(Context context, String courseId) {
        List<URecord> records = new ArrayList<URecord>();
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            // Ordered by _id, so rows come back in the order they were first saved.
            Cursor c = db.query(StudyRecordDB.T_URECORD, new String[] { "_id", "nid", "type", "start_time", "duration" },
                    "course_id=?", new String[] { courseId }, null, null, "_id");
            while (c.moveToNext()) {
                URecord record = new URecord();
                record.id = c.getLong(0);
                record.courseId = courseId;
                record.nid = c.getString(1);
                record.type = c.getString(2);
                record.startTime = c.getLong(3);
                record.duration = c.getLong(4);
                records.add(record);
            }
            c.close();
        } finally {
            db.close();
        }
        return records;
    }

    /**
     * Posts the course's local records and deletes them once the server answers Data true.
     * With nothing to upload it is done at once.
     */
    public static boolean uploadURecords(Context context, String courseId) {
        List<URecord> records = getURecords(context, courseId);
        // Having no stored rows counts as success, and no request is sent.
        if (records.isEmpty()) {
            return true;
        }
        try {
            JSONArray array = new JSONArray();
            for (URecord record : records) {
                JSONObject item = new JSONObject();
                item.put("NodeId", record.nid);
                item.put("Type", record.type);
                item.put("StartTime", record.startTime);
                item.put("Duration", record.duration);
                array.put(item);
            }
            JSONObject body = new JSONObject();
            body.put("SessionKey", App.getSessionKey());
            body.put("CourseId", courseId);
            body.put("Records", array);
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/StudyRecord/Upload",
                    new UFSParams(UFSParams.ParamType.JSON, body.toString()));
            // optBoolean gives false when Data is missing or not a boolean. Every failure returns
            // before the delete below, so the rows stay and are sent again on the next call.
            if (!info.isResponseOK() || !new JSONObject(info.responseString).optBoolean("Data")) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Only the ids that were sent are deleted, inside one transaction, so rows saved after the
        // query above stay for a later upload.
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            db.beginTransaction();
            for (URecord record : records) {
                db.delete(StudyRecordDB.T_URECORD, "_id=?", new String[] { String.valueOf(record.id) });
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            db.close();
        }
        return true;
    }
}
