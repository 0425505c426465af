package com.talrario.screen.recorder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore in the start (-Dmedia): Robolectric has none. Each query
 * indexes the files on the device's shared storage as the media scanner would (kind by extension;
 * duration and size read by ffprobe), then runs the caller's projection, selection and order on
 * them, so video, audio and image queries see the files put there. addAudioTrack lets the
 * device's MediaExtractor read a song's track format.
 */
public class DeviceMediaStore extends ContentProvider {
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        MIME.put("mp4", "video/mp4");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("m4a", "audio/mp4");
        MIME.put("flac", "audio/flac");
        MIME.put("png", "image/png");
        MIME.put("jpg", "image/jpeg");
        MIME.put("gif", "image/gif");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // content://media/external/{video,audio,images}/media or .../file; albums have no art
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, bucket_id TEXT, bucket_display_name TEXT, album_id INTEGER,"
                + " is_music INTEGER, album TEXT, album_art TEXT, artist TEXT)");
        index(db, Environment.getExternalStorageDirectory(), kind);
        Cursor rows = db.query("files", projection, selection, args, null, null, order);
        MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = rows.getType(i);
                row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i)
                        : type == Cursor.FIELD_TYPE_NULL ? null : rows.getString(i);
            }
            answer.addRow(row);
        }
        rows.close();
        db.close();
        return answer;
    }

    private static void index(SQLiteDatabase db, File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file, kind);
                continue;
            }
            String name = file.getName();
            String mime = MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime == null || !(kind.equals("file") || mime.startsWith(kind.equals("images") ? "image" : kind))) {
                continue;
            }
            Map<String, String> facts = probe(file);
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("duration", facts.get("duration"));
            row.put("width", facts.get("width"));
            row.put("height", facts.get("height"));
            row.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("album_id", 0);
            row.put("is_music", mime.startsWith("audio") ? 1 : 0);
            db.insert("files", null, row);
        }
    }

    /** The file's duration in ms, picture size, channels and sample rate as ffprobe reads them; "0" where it can't. */
    static Map<String, String> probe(File file) {
        Map<String, String> facts = new HashMap<>();
        for (String key : new String[]{"duration", "width", "height", "channels", "sample_rate"}) {
            facts.put(key, "0");
        }
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=width,height,channels,sample_rate", "-of", "default=nw=1",
                    file.getPath()).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] kv = line.split("=");
                if (kv.length == 2 && facts.containsKey(kv[0]) && !kv[1].equals("N/A")) {
                    facts.put(kv[0], kv[0].equals("duration")
                            ? String.valueOf(Math.round(Double.parseDouble(kv[1]) * 1000)) : kv[1]);
                }
            }
            p.waitFor();
        } catch (Exception e) {
            // no ffprobe: facts stay unknown, as for a file the scanner can't read
        }
        return facts;
    }

    /** Lets the device's MediaExtractor read an audio file's track format, as a device's would. */
    static void addAudioTrack(File file) {
        String mime = MIME.get(file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase());
        if (mime != null && mime.startsWith("audio")) {
            Map<String, String> facts = probe(file);
            MediaFormat format = MediaFormat.createAudioFormat(mime, Integer.parseInt(facts.get("sample_rate")),
                    Integer.parseInt(facts.get("channels")));
            format.setLong(MediaFormat.KEY_DURATION, Long.parseLong(facts.get("duration")) * 1000);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[0]);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
