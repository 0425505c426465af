/*
 * Stores and reads rows of package name, class name and group in the sceneGuide table through a
 * lazily created SceneDbHelper. Each public or package method opens a database, works in it and
 * closes it before returning. These methods are synchronized on the class, so only one runs at a
 * time.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteStatement;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储类方法，持久化到数据库中
 */

public class SceneGuideStore {
    /**
     * Created on first use from the application context and kept afterwards. getDbHelper is not
     * synchronized itself, but it is reached only from the synchronized methods.
     */
    private static SceneDbHelper dbHelper;

    private static SceneDbHelper getDbHelper(){
        if(dbHelper == null){
            dbHelper = new SceneDbHelper(RecorderApplication.getAppContext());
        }
        return dbHelper;
    }

    /**
     * Inserts all items in one transaction and returns the row id of the last insert that ran, or
     * -1 if none ran, for example with an empty list.
     */
    public synchronized static long saveAll(List<SceneGuideItem> items) {
        long rowId = -1;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(
                    "INSERT INTO sceneGuide"
                            + " VALUES(?,?,?,?)");
            for (SceneGuideItem item : items) {
                // Position 1, the first column, is never bound, so it is inserted as NULL.
                // clearBindings stops one item's values from carrying into the next.
                stmt.clearBindings();
                stmt.bindString(2, item.getPkgName());
                stmt.bindString(3, item.getClsName());
                stmt.bindString(4, item.getGroup());

                rowId = stmt.executeInsert();
            }
            // Without this mark, endTransaction rolls back every insert, which is what happens
            // after a corrupt-database exception.
            db.setTransactionSuccessful();
        } catch (SQLiteDatabaseCorruptException e) {
            Logger.info("SceneGuidePersistence", "save data error e=" + e.getMessage());
        }finally {
            db.endTransaction();
            try {
                db.close();
            }catch (Exception e){}
        }
        return rowId;
    }

    private static final String[] COLUMNS = new String[]{
            "_id",
            "pkg",
            "className",
            "type",};

    /**
     * Returns null instead of an empty list both when the query throws IllegalArgumentException
     * and when no rows match, so callers must check for null.
     */
    static synchronized List<SceneGuideItem> query(String selection,String[] args,String orderBy) {
        List<SceneGuideItem> items = null;
        Cursor cursor = null;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        try {
            cursor = db.query("sceneGuide", COLUMNS,
                    selection, args, null, null, orderBy);
        } catch (IllegalArgumentException e) {
        }
        if (cursor == null) {
            try {
                db.close();
            } catch (Exception e) {
            }
            return null;
        }
        try {
            // The finally block still closes the cursor and the database on this early return.
            if (cursor.getCount() == 0) {
                return null;
            }
            items = new ArrayList<SceneGuideItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneGuideItem item = parseCursor(cursor);
                items.add(item);
            }
        } finally {
            cursor.close();
            try {
                db.close();
            } catch (Exception e) {
            }
        }
        return items;
    }

    /**
     * Columns are found by name, so the order of COLUMNS does not matter. The type column fills
     * the item's group.
     */
    private static SceneGuideItem parseCursor(Cursor cursor) {
        SceneGuideItem item = new SceneGuideItem();
        item.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setPkgName(cursor.getString(cursor.getColumnIndex("pkg")));
        item.setClsName(cursor.getString(cursor.getColumnIndex("className")));
        item.setGroup(cursor.getString(cursor.getColumnIndex("type")));
        return item;
    }

    /**
     * Deletes every row and returns how many were removed. It is a single statement with no
     * explicit transaction.
     */
    public synchronized static int clearAll() {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        int rowCount = db.delete("sceneGuide", null, null);
        try{
            db.close();
        }catch (Exception e){}
        return rowCount;
    }
}
