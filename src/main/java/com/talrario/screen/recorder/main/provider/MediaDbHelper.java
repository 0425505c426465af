package com.talrario.screen.recorder.main.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MediaDbHelper extends SQLiteOpenHelper {
    static final String TABLE = "media";

    MediaDbHelper(Context context) {
        super(context, "media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE,"
                + "name TEXT,title TEXT,size INTEGER,duration INTEGER,timestamp INTEGER,"
                + "public INTEGER,saved INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
