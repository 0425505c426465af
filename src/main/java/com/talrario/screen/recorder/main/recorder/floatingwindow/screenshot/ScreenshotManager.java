/*
 * Lazily created singleton that carries out a screenshot. takeScreenshot checks storage, stops the
 * registered listeners and requests projection permission. PermissionResultCallback then calls
 * captureWithProjection, and ScreenshotCallback receives the bitmap. Listeners are stopped before
 * capture and restarted through notifyAfterCapture on failure. saveBitmap and showBitmap run the
 * later steps on TaskRunner.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.media.ScreenShotter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.ui.notification.NotificationActions;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.HashSet;
import java.util.Set;

public class ScreenshotManager {
    /**
     * Read without a lock by the double-checked getInstance; the field is volatile so other
     * threads see a fully built instance.
     */
    private static volatile ScreenshotManager instance = null;

    /**
     * Guarded by its own lock, separate from the lock used by the synchronized takeScreenshot.
     */
    private final Set<ActionCallback> listeners = new HashSet<>();
    private ScreenShotter screenCapturer;
    /**
     * Always holds the application context, so the singleton does not keep an Activity alive.
     */
    Context context;
    String savePath;

    public static ScreenshotManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ScreenshotManager.class) {
                if (instance == null) {
                    instance = new ScreenshotManager(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Only the first getInstance call supplies a context; the ones passed in later calls are
     * ignored.
     */
    private ScreenshotManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void addListener(ActionCallback callback) {
        synchronized (listeners) {
            listeners.add(callback);
        }
    }

    public void removeListener(ActionCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    /**
     * Returns 5 when storage is unavailable and 0 once the permission request has been made; a
     * return of 0 does not mean a screenshot was taken.
     */
    public synchronized int takeScreenshot() {
        int ret = 0;

        // The capturer is created here, so captureWithProjection relies on takeScreenshot having
        // run first.
        if (screenCapturer == null) {
            screenCapturer = new ScreenShotter(context);
        }

        if (!isSupported()) {
            ToastUtils.showLong(R.string.durec_picture_save_fail);
            // The failure path still calls start on the listeners, although notifyBeforeCapture
            // was never called on this path.
            notifyAfterCapture();

            ret = 5;
        } else {
            notifyBeforeCapture();
            // The brush is selected only when no projection is active yet, and
            // PermissionResultCallback resumes it afterwards using the same flag.
            boolean hideBeforeSave = !RecordPermissionManager.isProjectionActive();
            if (hideBeforeSave) {
                BrushManager.selectBrush(context);
            }
            RecordPermissionManager.requestPermission(context, new PermissionResultCallback(this, hideBeforeSave));
        }


        return ret;
    }

    void captureWithProjection(MediaProjection projection) {
        screenCapturer.requestScreenshot(projection, new ScreenshotCallback(this));
    }

    /**
     * Storage counts as supported when StoragePaths.getRecordRoot returns without a
     * StorageException.
     */
    private boolean isSupported() {
        boolean support = true;

        try {
            StoragePaths.getRecordRoot();
        } catch (StorageException e) {
            support = false;
        }

        return support;
    }

    /**
     * Saving runs as a TaskRunner task rather than on the caller's thread.
     */
    final void saveBitmap(Bitmap bitmap, String savePath) {
        TaskRunner.execute(new SaveScreenshotTask(this, savePath, bitmap));
    }


    /**
     * Calls stop on each listener; the lock is held during the loop, so a listener must not add or
     * remove listeners from inside stop.
     */
    private void notifyBeforeCapture() {
        synchronized (listeners) {
            for (ActionCallback listener : listeners)
                listener.stop();
        }
    }

    /**
     * Calls start on each listener under the same lock, undoing notifyBeforeCapture.
     */
    final void notifyAfterCapture() {
        synchronized (listeners) {
            for (ActionCallback listener : listeners)
                listener.start();
        }
    }

    /**
     * Always posts the screenshot notification; the preview follows 600 ms later, and only when
     * the preview setting is on.
     */
    final void showBitmap(Bitmap bitmap, String savePath) {
        NotificationPoster.showNotification(RecorderApplication.getAppContext(),
                NotificationActions.createScreenshotNotification(RecorderApplication.getAppContext(), bitmap, savePath));

        if (AppSettings.isScreenshotPreviewEnabled()) {
            TaskRunner.postDelayed(new ShowScreenshotTask(this, bitmap, savePath), 600);
        }
    }

}
