/*
 * Stores received line messages in a single SQLite table keyed by the server's message id. Every
 * public method opens the database, runs one statement, and closes its cursor and the database in
 * a finally block, so no connection outlives a call. Reads go through query, which maps the six
 * columns in COLUMNS order onto LineMessage fields and sorts the newest published first; save
 * inserts or overwrites by id.
 */
package elearning.db.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import elearning.entity.LineMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The line messages received, kept in the local database under their server id.
 */
public class LineMessageDBUtil extends SQLiteOpenHelper {

    private static final String TABLE = "line_message";
    /**
     * Order matters: query reads columns by index 0 to 5 in this order.
     */
    private static final String[] COLUMNS = { "id", "title", "content", "has_read", "published_time", "type" };

    public LineMessageDBUtil(Context context) {
        // The application context is kept, so the helper does not hold on to an activity.
        super(context.getApplicationContext(), "linemessage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With id as INTEGER PRIMARY KEY, a second save of the same id hits the conflict that save
        // resolves by replacing; has_read holds 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, content TEXT, has_read INTEGER, published_time INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The message with this id, or null when none is kept. */
    public LineMessage getLineMessagesById(int id) {
        List<LineMessage> list = query("id=?", new String[] { String.valueOf(id) });
        // id is the primary key, so at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every message kept, the newest first. */
    public List<LineMessage> getLineMessages() {
        return query(null, null);
    }

    /** The largest id kept, 0 when none is; the server is asked for the messages after it. */
    public int getLastId() {
        SQLiteDatabase db = getReadableDatabase();
        // MAX over an empty table still yields one row holding NULL, so moveToFirst succeeds in
        // that case too.
        Cursor c = db.rawQuery("SELECT MAX(id) FROM " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            db.close();
        }
    }

    /** Keeps a message, in place of one with the same id. */
    public void save(LineMessage message) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("title", message.title);
        values.put("content", message.content);
        // Stored as 1 or 0; query reads any nonzero value back as true.
        values.put("has_read", message.hasRead ? 1 : 0);
        values.put("published_time", message.publishedTime);
        values.put("type", message.type);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // With CONFLICT_REPLACE, a message whose id is already kept overwrites every column of
            // the old row, has_read included.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    private List<LineMessage> query(String selection, String[] args) {
        List<LineMessage> list = new ArrayList<LineMessage>();
        SQLiteDatabase db = getReadableDatabase();
        // Ties in published_time are broken by id, so messages 5 and 7 published at the same
        // moment come out as 7, then 5.
        Cursor c = db.query(TABLE, COLUMNS, selection, args, null, null, "published_time DESC, id DESC");
        try {
            while (c.moveToNext()) {
                LineMessage message = new LineMessage();
                message.id = c.getInt(0);
                message.title = c.getString(1);
                message.content = c.getString(2);
                message.hasRead = c.getInt(3) != 0;
                message.publishedTime = c.getLong(4);
                message.type = c.getInt(5);
                list.add(message);
            }
        } finally {
            c.close();
            // Cursor and database are closed even when reading a row throws, and the list is
            // returned only after both are closed.
            db.close();
        }
        return list;
    }
}
