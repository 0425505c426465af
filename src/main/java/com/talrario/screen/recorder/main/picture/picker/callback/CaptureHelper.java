package com.talrario.screen.recorder.main.picture.picker.callback;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into a new file under DCIM/Camera. The file is registered
 * with the media store first, so the camera app gets a content URI to write to. The path and time
 * survive activity recreation through saveState and restoreState.
 */
public class CaptureHelper {
    private static final String KEY_CAPTURE_PATH = "capture_path";
    private static final String KEY_CAPTURE_TIME = "capture_time";

    private final Context context;
    private String capturePath;
    /**
     * Seconds since the epoch, like the media store's date added.
     */
    private long captureTime;

    public CaptureHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws IOException when the file can not be made or no camera app is installed.
     */
    public Intent createCaptureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IOException("No camera app");
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can not create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("Can not register " + file);
        }
        capturePath = file.getAbsolutePath();
        captureTime = System.currentTimeMillis() / 1000;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Has the media store read the written photo.
     */
    public void finishCapture() {
        if (!TextUtils.isEmpty(capturePath)) {
            FileUtils.notifyMediaScanner(capturePath);
        }
    }

    public String getCapturePath() {
        return capturePath;
    }

    public long getCaptureTime() {
        return captureTime;
    }

    public void saveState(Bundle outState) {
        if (outState != null && capturePath != null) {
            outState.putString(KEY_CAPTURE_PATH, capturePath);
            outState.putLong(KEY_CAPTURE_TIME, captureTime);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAPTURE_PATH)) {
            capturePath = savedInstanceState.getString(KEY_CAPTURE_PATH);
            captureTime = savedInstanceState.getLong(KEY_CAPTURE_TIME);
        }
    }
}
