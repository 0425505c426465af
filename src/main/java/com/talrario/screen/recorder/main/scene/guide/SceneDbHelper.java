/*
 * Opens scene.db at schema version 1 and creates its sceneGuide table, with an auto-increment id,
 * package name, class name and type per row. onUpgrade is empty, so raising the version leaves the
 * old table unchanged.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SceneDbHelper extends SQLiteOpenHelper {
    SceneDbHelper(Context context) {
        super(context, "scene.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sceneGuide (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT,className TEXT,type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
