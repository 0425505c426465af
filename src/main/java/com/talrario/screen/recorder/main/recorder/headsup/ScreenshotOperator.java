/*
 * Static helpers that act on a screenshot by file path: preview, save, delete, share and edit.
 * Share and edit check the context, the path and that the file exists, preview checks only the
 * path and the file, and delete checks nothing, before each hands off to the picker or
 * MediaActions. Each user action reports an analytics event whose category is the caller's from
 * value. Deletion reports the click at once and reports its outcome later through
 * DeleteImageCallback.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScreenshotOperator {

    /**
     * An empty or null path only logs and a missing file shows a toast; neither case reports
     * analytics.
     */
    public static void watchScreenshot(Context application, String screenshotPath, String from) {
        if (TextUtils.isEmpty(screenshotPath)) {
            Logger.error("LocalScreenshotOperator", "watchScreenshot: the screenshot path is empty");
            return;
        }

        if (!FileUtils.exists(screenshotPath)) {
            ToastUtils.showShort(R.string.durec_picture_not_found);
            return;
        }

        ArrayList<String> paths = new ArrayList<>();
        paths.add(screenshotPath);
        // The picker's own from is fixed to "notification", while the analytics category uses the
        // from parameter; the single path is item 0.
        PickerFactory.create().setPreviewPaths(paths).setCurrentItem(0).setFrom("notification").launch(application);

        reportPreview(from);
    }

    /**
     * A null bitmap calls back with null at once on the calling thread and starts no task; a null
     * callback is skipped here.
     */
    public static void saveScreenshot(Context application, Bitmap bitmap, StringResultCallback callback) {
        if (bitmap == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        BitmapSaveTask saveTask = new BitmapSaveTask(bitmap, application, callback);
        TaskRunner.execute(saveTask);
    }

    /**
     * Returns null for a null bitmap; otherwise it returns what BitmapUtils.saveBitmap gives for a
     * JPEG at quality 100 in the screenshot directory.
     */
    static String saveBitmapToFile(Bitmap bitmap) throws StorageException {
        String picturePath = null;
        if (bitmap != null) {
            String imageName = generateFileName();
            String imagePath = RecordMasterDirs.getScreenshotDir() + File.separator + imageName + ".jpg";
            File imageFile = new File(imagePath);
            // Any file already at this path is deleted first; because names have one-second
            // resolution, two saves within the same second target the same file.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            picturePath = BitmapUtils.saveBitmap(imageFile, bitmap, Bitmap.CompressFormat.JPEG, 100);
        }
        return picturePath;
    }

    /**
     * The name is the current local time as yyyyMMdd_HHmmss plus "_rmscr": 8 date digits, an
     * underscore, 6 time digits, then the suffix. The caller adds ".jpg".
     */
    private static String generateFileName() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = fmt.format(Calendar.getInstance().getTime());
        return date + "_rmscr";
    }

    /**
     * Context and path are not checked here; the click event is reported right after deletePicture
     * is called, whether or not the delete later succeeds.
     */
    public static void deleteScreenshot(Context application, String screenshotPath, String from) {
        MediaActions.deletePicture(application, screenshotPath, new DeleteImageCallback(from));
        reportDelete(from);
    }

    public static void shareScreenshot(Context application, String screenshotPath, String from) {
        if (application == null) {
            Logger.error("LocalScreenshotOperator", "shareScreenshot: context == null");
            return;
        }

        if (TextUtils.isEmpty(screenshotPath)) {
            Logger.error("LocalScreenshotOperator", "shareScreenshot: the path is empty");
            return;
        }

        if (!FileUtils.exists(screenshotPath)) {
            ToastUtils.showShort(R.string.durec_picture_not_found);
            return;
        }

        // Any ".gif" after the first character marks a GIF, so "/pics/a.gif" is shared as a GIF
        // while a path that starts with ".gif" is not; only the GIF branch reports a click here.
        boolean isGif = screenshotPath.indexOf(".gif") > 0;
        if (isGif) {
            MediaActions.shareGif(application, screenshotPath, new PrefixedLogReporter(from));
            reportShareGifClick(from);
        } else {
            MediaActions.shareImage(application, screenshotPath, new PrefixedEventLogger(from));
        }
    }

    /**
     * Runs the same three checks as shareScreenshot before editPicture is called, and reports the
     * edit only when those checks pass.
     */
    public static void editScreenshot(Context application, String screenshotPath, String from) {

        if (application == null) {
            Logger.error("LocalScreenshotOperator", "editScreenshot: context == null");
            return;
        }

        if (TextUtils.isEmpty(screenshotPath)) {
            Logger.error("LocalScreenshotOperator", "editScreenshot: the path is empty");
            return;
        }

        if (!FileUtils.exists(screenshotPath)) {
            ToastUtils.showShort(R.string.durec_picture_not_found);
            return;
        }

        MediaActions.editPicture(application, screenshotPath, 0);
        reportEdit(from);
    }

    private static void reportPreview(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "preview_image", category);
    }

    private static void reportEdit(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "edit_image", category);
    }

    private static void reportDelete(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "image_del_click", category);
    }

    /**
     * Package-private so that DeleteImageCallback can report the outcome of a delete.
     */
    static void reportDeleteSuccess(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "delete_image_success", category);
    }

    static void reportDeleteFail(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "delete_image_fail", category);
    }

    private static void reportShareGifClick(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "share_gif_click", category);
    }

    static void reportShareGif(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "share_gif", category);
    }

    static void reportShareImage(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "share_image", category);
    }
}
