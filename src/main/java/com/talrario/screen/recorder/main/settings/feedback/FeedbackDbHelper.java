/*
 * Opens the local SQLite file that holds feedback messages awaiting retry, creating the Easy table
 * with an autoincrement id, app name, app version and message text.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FeedbackDbHelper extends SQLiteOpenHelper {

    FeedbackDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop before the create makes a fresh database start from an empty Easy table; the
        // column order set here is the order the store reads by index.
        db.execSQL("DROP TABLE IF EXISTS Easy;");
        db.execSQL("CREATE TABLE IF NOT EXISTS Easy (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, app_version TEXT, message TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
