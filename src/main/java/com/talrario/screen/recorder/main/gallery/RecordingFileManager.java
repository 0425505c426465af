/*
 * Builds gallery lists by scanning the app's video and image folders and describing each file.
 * Metadata comes first from MediaProvider, then from the system MediaStore, and last from the file
 * itself. scanVideos and scanImages walk the directory lists from VideoEditPaths and
 * RecordMasterDirs, and per-file builders turn each entry into a VideoRecord or ImageInfo,
 * dropping files with the wrong extension. Timestamps are kept in seconds, so file modification
 * times are divided by 1000 to match MediaStore's DATE_ADDED. Other work is handed to TaskRunner
 * or a new thread.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.picture.ImageInfo;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.provider.VideoRecord;
import com.talrario.screen.recorder.media.info.FileInfo;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordingFileManager {
    /**
     * Concatenates results from the record, edit and repaired folders in that order, skipping null
     * or empty directory entries; nothing is sorted or de-duplicated.
     */
    public static List<VideoRecord> scanVideos(Context context) {
        List<VideoRecord> result = new ArrayList<>();
        String[] recordDirs = VideoEditPaths.getRecordDirs();
        for (String dir : recordDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanVideosIn(context, dir));
            }
        }

        String[] editDirs = VideoEditPaths.getVideoEditDirs();
        for (String dir : editDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanVideosIn(context, dir));
            }
        }

        String[] repairedDirs = VideoEditPaths.getRepairedDirs();
        for (String dir : repairedDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanVideosIn(context, dir));
            }
        }
        return result;
    }

    private static List<VideoRecord> scanVideosIn(Context context, String path) {
        Logger.info("DuFileManager", "path:" + path);
        // The folder is created if needed before listing. listFiles returns null when the path is
        // not a readable directory, which yields an empty list. Only direct regular files are
        // examined; subfolders are not descended.
        FileUtils.ensureDirectory(path);
        File dir = new File(path);
        File[] children = dir.listFiles();
        List<VideoRecord> result = new ArrayList<>();
        if (children != null && children.length > 0) {
            for (File child : children) {
                if (child.isFile()) {
                    VideoRecord videoInfo = buildVideoInfo(context, child);
                    if (videoInfo != null) {
                        result.add(videoInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a missing file or a name without .mp4. Otherwise the title is the name up
     * to the last .mp4, so clip.mp4 gives clip.
     */
    public static VideoRecord buildVideoInfo(Context context, File videoFile) {
        if (!videoFile.exists()) {
            return null;
        }
        VideoRecord videoRecord = new VideoRecord();

        String videoFileName = videoFile.getAbsolutePath();
        String name = videoFile.getName();
        int index = name.lastIndexOf(".mp4");
        if (index < 0) {
            return null;
        }
        String title = name.substring(0, index);

        boolean isSaved = false;
        long videoCreated = 0;
        long duration = 0;
        boolean isPublic = false;

        // A MediaProvider entry wins outright and is the only source of the public and saved
        // flags; files not found there are reported as neither public nor saved.
        VideoRecord existInfo = MediaProvider.queryByPath(videoFileName);
        if (existInfo != null) {
            videoCreated = existInfo.getTimestamp();
            duration = existInfo.getDuration();
            isPublic = existInfo.isPublic();
            isSaved = existInfo.isSaved();
        } else {
            existInfo = queryMediaStore(context, videoFileName);

            // MediaStore values are used only when both timestamp and duration are non-zero.
            // Otherwise both come from the file, with lastModified milliseconds divided by 1000,
            // so 1500000 ms gives 1500 s.
            if (existInfo == null || existInfo.getTimestamp() == 0 || existInfo.getDuration() == 0) {
                videoCreated = videoFile.lastModified() / 1000;
                duration = FileUtils.readDuration(videoFileName);

            } else {
                videoCreated = existInfo.getTimestamp();
                duration = existInfo.getDuration();

            }

        }

        videoRecord.setTimestamp(videoCreated);
        videoRecord.setDuration(duration);
        videoRecord.setName(name);
        videoRecord.setTitle(title);
        videoRecord.setSize(videoFile.length());
        videoRecord.setPath(videoFileName);
        videoRecord.setPublic(isPublic);
        videoRecord.setSaved(isSaved);

        return videoRecord;
    }

    /**
     * Collects regular files in the .recording subfolder of each record directory without creating
     * that folder, so a missing folder adds nothing.
     */
    public static List<File> listRecordingFiles() {
        List<File> result = new ArrayList<>();
        String[] recordDirs = VideoEditPaths.getRecordDirs();
        for (String dir : recordDirs) {
            if (!TextUtils.isEmpty(dir)) {
                String path = dir + "/.recording";
                List<File> files = listFilesIn(path);
                result.addAll(files);
            }
        }
        return result;
    }

    private static List<File> listFilesIn(String path) {
        List<File> result = new ArrayList<>();
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (file.isFile()) {
                        result.add(file);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 for an empty name, a missing file, a null FileInfo or any exception, which is
     * logged with its stack trace; callers cannot tell these apart from a zero duration.
     */
    public static long getVideoDuration(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                try {
                    FileInfo fileInfo = FileInfo.read(file);
                    if (fileInfo != null) {
                        return fileInfo.getDuration();
                    }
                } catch (Exception e) {
                    Logger.error("DuFileManager", "read file err: " + Log.getStackTraceString(e));
                }
            }
        }
        return 0;
    }

    /**
     * Names the file after the current local time as yyyyMMdd_HHmmss plus .mp4, so two calls in
     * the same second return the same path. Returns null when getRecordDir gives null.
     */
    public static String createVideoPath() throws StorageException {
        SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String now = fileNameFormat.format(new Date(System.currentTimeMillis()));

        String result = null;
        String dirPath = VideoEditPaths.getRecordDir();
        if (dirPath != null) {
            result = dirPath + File.separator + now + ".mp4";
        }

        return result;
    }

    /**
     * Strips backslash, slash, colon, asterisk, question mark, angle brackets, pipe and double
     * quote, so a:b?.mp4 becomes ab.mp4; spaces and other characters stay.
     */
    public static String sanitizeFileName(String filepath) {
        String filterStr = "[\\\\/:*?<>|\"]";
        Pattern p = Pattern.compile(filterStr);
        Matcher m = p.matcher(filepath);
        filepath = m.replaceAll("");
        return filepath;
    }

    /**
     * Gathers images from the screenshot, edit and GIF folders in that order, with the same
     * empty-entry skipping and no sorting or de-duplication.
     */
    public static List<ImageInfo> scanImages(Context context) {
        List<ImageInfo> result = new ArrayList<>();

        String[] screenshotDirs = RecordMasterDirs.getScreenshotDirs();
        for (String dir : screenshotDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanImagesIn(context, dir));
            }
        }

        String[] editDirs = RecordMasterDirs.getEditDirs();
        for (String dir : editDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanImagesIn(context, dir));
            }
        }

        String[] gifDirs = RecordMasterDirs.getGifDirs();
        for (String dir : gifDirs) {
            if (!TextUtils.isEmpty(dir)) {
                result.addAll(scanImagesIn(context, dir));
            }
        }
        return result;
    }

    private static List<ImageInfo> scanImagesIn(Context context, String path) {
        Logger.info("DuFileManager", "path:" + path);
        FileUtils.ensureDirectory(path);
        File dir = new File(path);
        File[] children = dir.listFiles();
        List<ImageInfo> result = new ArrayList<>();
        if (children != null && children.length > 0) {
            for (File child : children) {
                if (child.isFile()) {
                    ImageInfo imageInfo = buildImageInfo(context, child);
                    if (imageInfo != null) {
                        result.add(imageInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Accepts names containing .jpg, .gif or .png and returns null otherwise. Only a timestamp is
     * looked up for images, never a duration.
     */
    public static ImageInfo buildImageInfo(Context context, File imageFile) {
        if (!imageFile.exists()) {
            return null;
        }
        ImageInfo imageInfo = new ImageInfo();
        String fileName = imageFile.getName();
        int jpgIndex = fileName.lastIndexOf(".jpg");
        int gifIndex = fileName.lastIndexOf(".gif");
        int pngIndex = fileName.lastIndexOf(".png");

        if (jpgIndex < 0 && gifIndex < 0 && pngIndex < 0) {
            return null;
        }
        // gifs of 1 KB or less are skipped
        if (gifIndex >= 0 && imageFile.length() <= 1024) {
            return null;
        }

        String imageFileName = imageFile.getAbsolutePath();

        // File.hashCode derives from the abstract path, so equal paths give equal positions.
        imageInfo.setPosition(imageFile.hashCode());
        imageInfo.setPath(imageFileName);

        long created = 0;

        VideoRecord existInfo = MediaProvider.queryByPath(imageFileName);
        if (existInfo != null) {
            created = existInfo.getTimestamp();
        } else {
            // For .gif paths, queryMediaStore sets no field on the record it returns.
            existInfo = queryMediaStore(context, imageFileName);

            if (existInfo == null || existInfo.getTimestamp() == 0) {
                created = imageFile.lastModified() / 1000;

            } else {
                created = existInfo.getTimestamp();

            }

        }

        imageInfo.setTimestamp(created);
        return imageInfo;
    }

    /**
     * Only builds a VideoSaveTask from the arguments and passes it to TaskRunner.execute; no
     * scanning happens in this call.
     */
    public static void scheduleScan(Context context, String videoPath, boolean startGallery, boolean isPublic) {
        TaskRunner.execute(new VideoSaveTask(videoPath, startGallery, isPublic, context));
    }

    /**
     * Stores the image in MediaProvider with duration 0 and the current time in seconds, then
     * broadcasts ADD_NEW_IMAGE with the path under key_image_path. LocalBroadcastManager delivers
     * only to receivers in this process, and the insert always precedes the broadcast.
     */
    public static void addImageToMedia(Context context, String imagePath, boolean isPublic) {
        VideoRecord image = new VideoRecord();
        image.setPath(imagePath);
        image.setDuration(0);
        image.setTimestamp(System.currentTimeMillis() / 1000);
        image.setPublic(isPublic);
        MediaProvider.insert(image);
        Intent intent = new Intent("com.talrario.screen.recorder.action.ADD_NEW_IMAGE");
        intent.putExtra("key_image_path", imagePath);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        manager.sendBroadcast(intent);
    }

    /**
     * Starts MissingFileCleanTask on a new thread named FileManager once at least 7 local calendar
     * days have passed; the stored cleanup time is not updated here.
     */
    public static void cleanOldFiles() {
        long lastCleanupTime = AppSettings.getLastCleanupTime();
        long now = System.currentTimeMillis();
        // compare local calendar days, run at most once every 7 days
        int offset = TimeZone.getDefault().getOffset(lastCleanupTime);
        // Adding the zone offset before dividing by 86,400,000 ms counts local days. With day
        // 19000 last and 19006 today, the difference is 6 and the method returns; on day 19007 it
        // runs.
        long lastCleanupDay = (lastCleanupTime + offset) / (1000 * 3600 * 24);
        int offset1 = TimeZone.getDefault().getOffset(now);
        long today = (now + offset1) / (1000 * 3600 * 24);
        if (today - lastCleanupDay < 7) {
            return;
        }

        Thread thread = new Thread(new MissingFileCleanTask(now), "FileManager");
        thread.start();
    }

    /**
     * Looks up the path by the _data column; images and .mp4 files use their media tables, and
     * other extensions query the Files table with all columns. Returns null only without a
     * resolver or cursor, and otherwise returns a record even when no row matched, leaving its
     * fields unset.
     */
    public static VideoRecord queryMediaStore(Context context, String path) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        VideoRecord existInfo = null;
        if (resolver != null) {
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection = "_data=?";
            String[] selectionArgs = new String[]{path};
            String[] projection = null;
            // Extension checks are case-sensitive, so .JPG or .MP4 paths take the Files table and
            // no column is read later.
            if (path.endsWith(".png")
                    || path.endsWith(".jpeg")
                    || path.endsWith(".jpg")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{MediaStore.Images.ImageColumns.DATE_ADDED};
            } else if (path.endsWith(".mp4")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION};
            }
            Cursor query = resolver.query(uri, projection, selection, selectionArgs, null);

            if (query != null) {
                existInfo = new VideoRecord();
                // Only the first matching row is read; DATE_ADDED is in seconds and the video
                // DURATION column is in milliseconds.
                if (query.moveToNext()) {
                    if (path.endsWith(".png")
                            || path.endsWith(".jpeg")
                            || path.endsWith(".jpg")) {
                        int columnIndexDateAdded = query.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                        long created = query.getLong(columnIndexDateAdded);
                        existInfo.setTimestamp(created);
                    } else if (path.endsWith(".mp4")) {
                        int dateAdded = query.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
                        int durationColumn = query.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        long created = query.getLong(dateAdded);
                        long duration = query.getLong(durationColumn);
                        existInfo.setTimestamp(created);
                        existInfo.setDuration(duration);
                    }

                }

                query.close();
            }
        }

        return existInfo;
    }
}
