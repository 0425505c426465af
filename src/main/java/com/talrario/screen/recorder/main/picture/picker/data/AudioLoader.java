/*
 * Describes a MediaStore query for audio files and turns its rows into AudioItem objects for the
 * picker. The URI, projection, selection, selection arguments and sort order together form the
 * query, newest first. The selection can be limited to paths under folders given to setFolders,
 * which must be called before getSelection is read. resolveType then rejects listed extensions,
 * and every item lands in one default bucket, since isBucketed is false and getBucketIndex always
 * returns 0.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;
import com.talrario.screenrecorder.R;

import java.util.Arrays;
import java.util.List;

public class AudioLoader extends BaseMediaLoader {
    private List<String> folders;

    @Override
    public MediaEntity createItem(MediaEntity mediaEntity, Cursor cursor) {
        return buildAudioItem(mediaEntity, cursor);
    }


    private static final String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE

    };

    /**
     * Excluded MIME types; each one fills one NOT LIKE placeholder in getSelection, so this
     * array's length sets the placeholder count.
     */
    private static final String[] mimeTypes = new String[]{
            "audio/ape",
            "audio/flac",
            "audio/mmf",
    };


    /**
     * Extensions compared in lower case by resolveType; a match makes the item INVALID even when
     * its MIME type passed the query filter.
     */
    private static final String[] extensions = new String[]{
            "ape",
            "flac",
            "mmf",
    };
    private static final List<String> extensionList = Arrays.asList(extensions);

    public AudioLoader(Context context) {
        super(context);
    }

    public void setFolders(List<String> folders) {
        this.folders = folders;
    }

    @Override
    public String getAllTitle() {
        return getContext().getString(R.string.durec_all_music);
    }

    @Override
    public boolean isDefaultBucket(int bucketIndex) {
        return true;
    }

    @Override
    public boolean isBucketed() {
        return false;
    }

    @Override
    public int getBucketIndex(String bucketId) {
        return 0;
    }

    /**
     * Every built item starts selected. Each default is typed to match its cast: a long for the
     * duration and an int for the album id.
     */
    public AudioItem buildAudioItem(MediaEntity entity, Cursor data) {
        String name = (String) getColumnValue(data, MediaStore.Audio.Media.DISPLAY_NAME, "");
        long duration = (long) getColumnValue(data, MediaStore.Audio.Media.DURATION, 0l);
        int albumId = (int) getColumnValue(data, MediaStore.Audio.Media.ALBUM_ID, 0);
        return new AudioItem(entity, name, duration, albumId, true);
    }

    @Override
    public Uri getUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String[] getProjection() {
        return projection;
    }

    @Override
    public String getSelection() {
        StringBuilder selection = new StringBuilder();
        // A null or empty folder list adds no path condition. Each folder becomes a prefix match
        // on the data column, with single quotes doubled so a name like it's stays one SQL
        // literal. For folders /a and /b the text starts (_data LIKE '/a/%' or _data LIKE '/b/%')
        // AND.
        if (folders != null && folders.size() > 0) {
            selection.append("(");
            for (int i = 0; i < folders.size(); i++) {
                String item = folders.get(i);
                item = String.valueOf(item).replace("'", "''") + "/";
                selection.append(MediaStore.Audio.Media.DATA).append(" LIKE ").append("'").append(item).append("%").append("'");
                if (i != folders.size() - 1) {
                    selection.append(" or ");
                }
            }
            selection.append(") AND ");
        }
        // Appends one NOT LIKE ? per excluded MIME type, joined by AND (three here), which
        // getSelectionArgs fills in order.
        int size = mimeTypes.length;
        for (int i = 0; i < size; i++) {
            selection.append(MediaStore.Audio.Media.MIME_TYPE + " NOT LIKE ").append("? ");
            if (i < size - 1) {
                selection.append("AND ");
            }
        }
        return selection.toString();
    }


    @Override
    public String[] getSelectionArgs() {
        return mimeTypes;
    }


    @Override
    public String getSortOrder() {
        return MediaStore.Audio.Media.DATE_ADDED + " DESC";
    }


    @Override
    public MediaType resolveType(String path, String mimeType) {
        MediaType type;
        // Only a nonempty path with an audio/ or application/ MIME type can become AUDIO; a path
        // without a dot is INVALID.
        if (!TextUtils.isEmpty(path)
                && (mimeType.startsWith("audio/") || mimeType.startsWith("application/"))) {
            int index = path.lastIndexOf(".");
            if (index < 0) {
                return MediaType.INVALID;
            }
            String extension = null;
            try {
                extension = path.substring(index + 1);
                if (!TextUtils.isEmpty(extension)) {
                    extension = extension.toLowerCase();
                }
            } catch (IndexOutOfBoundsException e) {
                // extension stays null
            }
            // Example: /m/song.FLAC gives flac, which is listed, so INVALID; /m/song.mp3 gives
            // mp3, so AUDIO; a path ending in a dot gives an empty extension and is INVALID.
            if (TextUtils.isEmpty(extension) || extensionList.contains(extension)) {
                type = MediaType.INVALID;
            } else {
                type = MediaType.AUDIO;
            }
        } else {
            type = MediaType.INVALID;
        }
        return type;
    }

    @Override
    public Pair<String, String> getBucketInfo(Cursor data) {
        Pair<String, String> bucket = null;
        try {
            int index = data.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            String path = data.getString(index);
            // For /sdcard/Music/a.mp3 the parent is /sdcard/Music, the id is the hash of its
            // lower-case form as text, and the name is Music. A path with no slash makes substring
            // throw, and null is returned.
            int lastSplit = path.lastIndexOf("/");
            String parentPath = path.substring(0, lastSplit);
            String bucketId = String.valueOf(parentPath.toLowerCase().hashCode());
            String bucketName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
            bucket = new Pair<>(bucketId, bucketName);
        } catch (IndexOutOfBoundsException e) {
            // path without a parent folder
        }
        return bucket;
    }
}
