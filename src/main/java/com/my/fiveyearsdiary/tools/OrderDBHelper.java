/*
 * Opens the app's local SQLite database and holds the schema of its single table of cached diary
 * entries. The framework calls onCreate the first time the file is opened and onUpgrade when
 * DB_VERSION is raised above the stored version.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "myfiveyears.db";

    private static final int DB_VERSION = 1;

    public static  final String TABLE_NAME = "Diary_Cache_Content";

    /**
     * timeString is UNIQUE, so the table holds at most one row per timeString value, and inserting
     * a second row with the same value breaks the constraint. createTime is filled by SQLite with
     * the current time when an insert leaves it out.
     */
    public static String sql = "CREATE TABLE if not exists Diary_Cache_Content (" +
            "id INTEGER NOT NULL, " +
            "userId INTEGER," +
            "updateTime TIMESTAMP," +
            "createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
            "emotionType INTEGER," +
            "weatherType INTEGER," +
            "timeString TEXT UNIQUE," +
            "question TEXT," +
            "content TEXT," +
            "year TEXT, " +
            "month TEXT," +
            "day TEXT, " +
            "weekday TEXT, " +
            "PRIMARY KEY(id)" +
            ")";

    public OrderDBHelper( Context context ) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its rows before recreating it, so cached diary
        // content does not survive a version change.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }
}
