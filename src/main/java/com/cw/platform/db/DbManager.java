/*
 * Opens one SQLite file at version 1 and creates the download_task table the first time the file
 * is created. getInstance keeps one helper for the application context and replaces it only when a
 * different application context arrives. open and getDatabase both go through getWritableDatabase.
 */
package com.cw.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The platform's database: the download tasks (table download_task: _id, name, url, state).
 */
public class DbManager extends SQLiteOpenHelper {

    public static final String TABLE_DOWNLOAD_TASK = "download_task";

    private static DbManager instance;

    private final Context context;

    private DbManager(Context context) {
        super(context, "cw_platform.db", null, 1);
        this.context = context;
    }

    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts lets every activity of the same app share one helper.
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD_TASK
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void open() {
        // Forces the file to be opened now, which runs onCreate on first use.
        getWritableDatabase();
    }

    /** The open database; opens it when it is closed. */
    public synchronized SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
