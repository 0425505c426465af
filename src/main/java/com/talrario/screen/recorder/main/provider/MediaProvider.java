package com.talrario.screen.recorder.main.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own record of the videos and pictures it made, kept in a database keyed by path.
 * Every method is static and synchronized on the class.
 */
public class MediaProvider {
    private static final String TAG = "MediaProvider";

    private static MediaDbHelper dbHelper;

    private static SQLiteDatabase getDatabase() {
        if (dbHelper == null) {
            dbHelper = new MediaDbHelper(RecorderApplication.getAppContext());
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * Adds the record, or replaces the one already stored under its path.
     */
    public static synchronized void insert(VideoRecord record) {
        if (record == null || record.getPath() == null) {
            return;
        }
        try {
            getDatabase().insertWithOnConflict(MediaDbHelper.TABLE, null, toValues(record),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            Logger.error(TAG, "insert error: " + e.getMessage());
        }
    }

    /**
     * Stores the records whose path is not stored yet, in one transaction.
     */
    public static synchronized void syncVideos(List<VideoRecord> records) {
        SQLiteDatabase db;
        try {
            db = getDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, "sync error: " + e.getMessage());
            return;
        }
        db.beginTransaction();
        try {
            for (VideoRecord record : records) {
                if (record.getPath() != null) {
                    db.insertWithOnConflict(MediaDbHelper.TABLE, null, toValues(record),
                            SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Logger.error(TAG, "sync error: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no record is stored under the path.
     */
    public static synchronized VideoRecord queryByPath(String path) {
        ArrayList<VideoRecord> records = query("path=?", new String[]{path});
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Never returns null.
     */
    public static synchronized ArrayList<VideoRecord> getAllVideoRecords() {
        return query(null, null);
    }

    /**
     * Moves the record to the new path; name and title follow the new file name.
     */
    public static synchronized void updatePath(String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put("path", newPath);
        String name = new File(newPath).getName();
        values.put("name", name);
        int index = name.lastIndexOf('.');
        values.put("title", index > 0 ? name.substring(0, index) : name);
        try {
            getDatabase().update(MediaDbHelper.TABLE, values, "path=?", new String[]{oldPath});
        } catch (SQLiteException e) {
            Logger.error(TAG, "update error: " + e.getMessage());
        }
    }

    public static synchronized void deleteRecords(List<String> paths) {
        SQLiteDatabase db;
        try {
            db = getDatabase();
        } catch (SQLiteException e) {
            Logger.error(TAG, "delete error: " + e.getMessage());
            return;
        }
        db.beginTransaction();
        try {
            for (String path : paths) {
                db.delete(MediaDbHelper.TABLE, "path=?", new String[]{path});
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Logger.error(TAG, "delete error: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops a deleted video from this provider and from the system's video store.
     */
    public static void removeFromMediaStore(String path) {
        remove(path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Drops a deleted picture from this provider and from the system's image store.
     */
    public static void removeMedia(String path) {
        remove(path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static void remove(String path, android.net.Uri uri) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        deleteRecords(paths);
        ContentResolver resolver = RecorderApplication.getAppContext().getContentResolver();
        try {
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            Logger.error(TAG, "media store delete error: " + e.getMessage());
        }
    }

    /**
     * A video is premium when the app made it without the watermark. Videos it does not know
     * are not.
     */
    public static boolean isPremium(String path) {
        VideoRecord record = queryByPath(path);
        return record != null && !record.isSaved();
    }

    private static ArrayList<VideoRecord> query(String selection, String[] args) {
        ArrayList<VideoRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(MediaDbHelper.TABLE, null, selection, args, null, null, null);
            while (cursor.moveToNext()) {
                VideoRecord record = new VideoRecord();
                record.setPath(cursor.getString(cursor.getColumnIndex("path")));
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                record.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                record.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                record.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                record.setPublic(cursor.getInt(cursor.getColumnIndex("public")) != 0);
                record.setSaved(cursor.getInt(cursor.getColumnIndex("saved")) != 0);
                records.add(record);
            }
        } catch (SQLiteException e) {
            Logger.error(TAG, "query error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    private static ContentValues toValues(VideoRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.getPath());
        values.put("name", record.getName());
        values.put("title", record.getTitle());
        values.put("size", record.getSize());
        values.put("duration", record.getDuration());
        values.put("timestamp", record.getTimestamp());
        values.put("public", record.isPublic() ? 1 : 0);
        values.put("saved", record.isSaved() ? 1 : 0);
        return values;
    }
}
