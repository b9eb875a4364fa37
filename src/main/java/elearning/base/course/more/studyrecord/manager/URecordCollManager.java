package elearning.base.course.more.studyrecord.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elearning.base.course.more.studyrecord.model.URecordColl;

import java.util.ArrayList;
import java.util.List;

/**
 * The course's local records not uploaded yet, added up per branch.
 */
public class URecordCollManager {

    /** One entry per branch: how often and how long it was studied. A new list each call. */
    public static List<URecordColl> getURecordColls(Context context, String courseId) {
        List<URecordColl> colls = new ArrayList<URecordColl>();
        SQLiteDatabase db = StudyRecordDB.open(context);
        try {
            Cursor c = db.rawQuery("SELECT nid, COUNT(*), SUM(duration) FROM " + StudyRecordDB.T_URECORD
                    + " WHERE course_id=? GROUP BY nid", new String[] { courseId });
            while (c.moveToNext()) {
                URecordColl coll = new URecordColl();
                coll.nid = c.getString(0);
                coll.studyTimes = c.getInt(1);
                coll.duration = c.getLong(2);
                colls.add(coll);
            }
            c.close();
        } finally {
            db.close();
        }
        return colls;
    }
}
