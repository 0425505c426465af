/*
 * Keeps unsent feedback messages in a local SQLite database behind a process-wide singleton,
 * offering insert, load-all and delete-by-id. Every method catches SQLiteException, logs it only
 * in debug builds and carries on.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;

class FeedbackStore {
    private FeedbackDbHelper helper;
    /**
     * volatile together with the double check in getInstance lets other threads see a fully built
     * store after the first creation.
     */
    private static volatile FeedbackStore instance = null;

    private FeedbackStore() {

    }

    public static FeedbackStore getInstance(Context context) {
        // The application context is used, so the singleton holds no reference to a short-lived
        // activity.
        Context appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (FeedbackStore.class) {
                if (instance == null) {
                    FeedbackStore store = new FeedbackStore();
                    store.helper = new FeedbackDbHelper(appContext, "details", null, 1);
                    // helper is assigned before instance is published, so no thread can see the
                    // store while its helper is still null.
                    instance = store;
                }
            }
        }

        return instance;
    }

    /**
     * Values are bound as parameters; if opening or inserting fails, the message is dropped after
     * the exception is caught.
     */
    public void saveRecord(String appName, String appVersion, String message) {
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            if (database == null) {
                return;
            }
            database.execSQL("INSERT INTO Easy (app_name,app_version,message) values (?,?,?)",
                    new Object[]{appName, appVersion, message});
        } catch (SQLiteException sqLiteDiskIOException) {
            if (BuildFlags.debug) {
                Logger.error("FeedBackUtils", "SQLiteDiskIOException:", sqLiteDiskIOException);
            }
        }
    }

    // Returns null when the database cannot be opened.
    public ArrayList<FeedbackRecord> loadRecords() {
        Cursor cursor = null;
        // Returns null when opening fails or the read throws, and an empty list when the table has
        // no rows.
        ArrayList<FeedbackRecord> feedBackRecord = null;
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            if (database != null) {
                feedBackRecord = new ArrayList<>();
                // With null columns the query returns every column in table order, which is why
                // the reads below use indexes 0 to 3 for _id, app_name, app_version and message.
                cursor = database.query("Easy", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    FeedbackRecord record = new FeedbackRecord();
                    record.recordId = cursor.getInt(0);
                    record.appName = cursor.getString(1);
                    record.appVersion = cursor.getString(2);
                    record.message = cursor.getString(3);

                    feedBackRecord.add(record);
                }
            }
        } catch (SQLiteException sqLiteDiskIOException) {
            if (BuildFlags.debug) {
                Logger.error("FeedBackUtils", "SQLiteDiskIOException:", sqLiteDiskIOException);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The cursor has already been closed in finally, so only the built list leaves this
        // method.
        return feedBackRecord;
    }

    public void deleteRecord(int recordId) {
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            if (database == null) {
                return;
            }
            // Deletes by primary key; an id with no matching row deletes nothing.
            database.delete("Easy", "_id = ?", new String[]{String.valueOf(recordId)});
        } catch (SQLiteException sqLiteDiskIOException) {
            if (BuildFlags.debug) {
                Logger.error("FeedBackUtils", "SQLiteDiskIOException:", sqLiteDiskIOException);
            }
        }
    }
}
