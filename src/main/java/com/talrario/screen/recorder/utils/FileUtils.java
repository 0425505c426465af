package com.talrario.screen.recorder.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talrario.screen.recorder.config.SdkInitializer;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files on disk and their MediaStore entries.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String[] MEDIA_EXTENSIONS = {".mp4", ".png", ".jpg", ".jpeg", ".gif"};
    /**
     * Sizes stored by cacheSize, read back by getSize while the file keeps that length.
     */
    private static final Map<String, Long> sizeCache = new HashMap<>();

    private static Context context() {
        return SdkInitializer.getContext();
    }

    // Files and directories.

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Makes the directory and its parents. True when it exists afterwards.
     */
    public static boolean ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() || dir.isDirectory();
    }

    public static boolean ensureDirectory(File dir) {
        return dir != null && ensureDirectory(dir.getAbsolutePath());
    }

    public static boolean createDirectory(String path) {
        return ensureDirectory(path);
    }

    public static boolean createDir(String path) {
        return ensureDirectory(path);
    }

    public static boolean mkdirs(String path) {
        return ensureDirectory(path);
    }

    public static boolean makeDirs(String path) {
        return ensureDirectory(path);
    }

    /**
     * Readies a file to be written anew: its directory is made and an old file is deleted.
     */
    public static void prepareForWrite(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDirectory(parent);
        }
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        return new File(from).renameTo(new File(to));
    }

    public static void writeToFile(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                ensureDirectory(file.getParentFile());
            }
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            Logger.error(TAG, "writeToFile " + path + " failed", e);
        } finally {
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /**
     * The name after the last '/', or the whole string when there is none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    public static long getSize(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        synchronized (sizeCache) {
            Long cached = sizeCache.get(path);
            if (cached != null && cached == file.length()) {
                return cached;
            }
        }
        return file.length();
    }

    public static void cacheSize(String path, long size) {
        synchronized (sizeCache) {
            sizeCache.put(path, size);
        }
    }

    /**
     * The paths of the videos and pictures directly in the directory.
     */
    public static String[] listMediaFiles(String dir) {
        List<String> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                for (String ext : MEDIA_EXTENSIONS) {
                    if (file.isFile() && name.endsWith(ext)) {
                        result.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return result.toArray(new String[0]);
    }

    // Media facts.

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The media file's duration in milliseconds; 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        return parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    public static long readDuration(String path) {
        return getDuration(path);
    }

    public static long getAudioDuration(String path) {
        return getDuration(path);
    }

    /**
     * The video's frame size as shown, with the rotation applied; 0x0 when it cannot be read.
     */
    public static Size getVideoSize(String path) {
        int width = (int) parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = (int) parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = (int) parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        if (rotation == 90 || rotation == 270) {
            return new Size(height, width);
        }
        return new Size(width, height);
    }

    /**
     * The frame nearest the time given in microseconds, or null.
     */
    public static Bitmap getVideoThumbnail(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /**
     * The video frame at the time given in milliseconds, or null.
     */
    public static Bitmap decodeBitmap(String path, long timeMs) {
        return getVideoThumbnail(path, timeMs * 1000L);
    }

    /**
     * The picture's rotation in degrees from its EXIF data; 0 when it has none.
     */
    public static int getOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The file path a content or file URI names, or null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getPathFromUri " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // The media scanner and MediaStore.

    public static void scanFiles(String[] paths, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context(), paths, null, listener);
    }

    public static void notifyMediaScanner(String path) {
        if (path != null) {
            scanFiles(new String[]{path}, null);
        }
    }

    public static void notifyMediaScan(String path) {
        notifyMediaScanner(path);
    }

    public static void onFileSaved(String path) {
        notifyMediaScanner(path);
    }

    public static void processFile(String path) {
        notifyMediaScanner(path);
    }

    /**
     * Hands every media file directly in the directories to the media scanner.
     */
    public static void processDirs(String[] dirs) {
        if (dirs == null) {
            return;
        }
        for (String dir : dirs) {
            if (dir != null) {
                String[] files = listMediaFiles(dir);
                if (files.length > 0) {
                    scanFiles(files, null);
                }
            }
        }
    }

    public static void rescanDirs(String[] dirs) {
        processDirs(dirs);
    }

    public static void removeImageFromMediaStore(String path) {
        try {
            context().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            Logger.warn(TAG, "removeImageFromMediaStore " + path + ": " + e);
        }
    }

    /**
     * Removes the video's row; with an id of 0 or more the row with that id instead.
     */
    public static void removeVideoFromMediaStore(String path, long id) {
        try {
            if (id >= 0) {
                context().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
            } else {
                context().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            }
        } catch (Exception e) {
            Logger.warn(TAG, "removeVideoFromMediaStore " + path + ": " + e);
        }
    }

    /**
     * Removes the file's row from MediaStore, whatever its type.
     */
    public static void removeFromMediaStore(String path) {
        try {
            context().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            Logger.warn(TAG, "removeFromMediaStore " + path + ": " + e);
        }
    }
}
