package elearning.base.course.more.studyrecord.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of the study records: urecord holds the records not uploaded yet, drecord
 * the totals last downloaded per course.
 */
class StudyRecordDB extends SQLiteOpenHelper {

    static final String T_URECORD = "urecord";
    static final String T_DRECORD = "drecord";

    private StudyRecordDB(Context context) {
        super(context, "studyrecord.db", null, 1);
    }

    /** Opens the database; the caller closes it. */
    static SQLiteDatabase open(Context context) {
        return new StudyRecordDB(context.getApplicationContext()).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_URECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT, nid TEXT, type TEXT, start_time INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE " + T_DRECORD + " (course_id TEXT, nid TEXT, type TEXT, duration INTEGER, study_times INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
