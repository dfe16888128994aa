/*
 * Reads and updates the download_task table through DbManager's writable database. Each
 * getInstance returns a new manager, but all of them share DbManager's helper and so see the same
 * rows. A task's state is an int from 0 to 3, shown through STATE_NAMES.
 */
package com.cw.platform.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cw.platform.db.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks kept in the platform's database.
 */
public class DownloadTaskManager {

    /**
     * Stored in the state column and used as indexes into STATE_NAMES, so their order must match
     * that array.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;

    private final DbManager db;

    private DownloadTaskManager(Context context) {
        db = DbManager.getInstance(context);
    }

    public static DownloadTaskManager getInstance(Context context) {
        return new DownloadTaskManager(context);
    }

    /** Tasks left running (nothing downloads while the platform is closed) become paused. */
    public void updateState() {
        ContentValues values = new ContentValues();
        values.put("state", STATE_PAUSED);
        // Every running row becomes paused; for example, rows in states 0, 1, 1, 3 become 0, 2, 2,
        // 3.
        db.getDatabase().update(DbManager.TABLE_DOWNLOAD_TASK, values, "state = ?",
                new String[] { String.valueOf(STATE_RUNNING) });
    }

    private static final String[] STATE_NAMES = { "等待中", "下载中", "已暂停", "已完成" };

    /** One line a task: its name and its state, in the order the tasks were added. */
    public List<String> getTaskLines() {
        List<String> lines = new ArrayList<String>();
        Cursor cursor = db.getDatabase().rawQuery("SELECT name, state FROM " + DbManager.TABLE_DOWNLOAD_TASK
                + " ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                int state = cursor.getInt(1);
                // A state outside 0..3, such as 5 or -1, shows the failure label instead of
                // throwing; the name and the label are separated by two spaces.
                lines.add(cursor.getString(0) + "  "
                        + (state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "下载失败"));
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return lines;
    }

    /** The number of tasks not finished. */
    public int getUnfinishedCount() {
        // Counts every row that is not finished, so waiting, running, paused and out-of-range
        // states all count; for example, states 0, 2, 3, 7 give 3.
        Cursor cursor = db.getDatabase().rawQuery("SELECT COUNT(*) FROM " + DbManager.TABLE_DOWNLOAD_TASK
                + " WHERE state != ?", new String[] { String.valueOf(STATE_FINISHED) });
        try {
            // COUNT(*) yields a single row; the 0 fallback covers a cursor without one.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
