/*
 * Keeps one shared MediaProjection for screen capture in static state and obtains it on demand. If
 * a projection is live, requestPermission hands back the holder at once. Otherwise it queues the
 * callback, registers a local broadcast receiver, and launches ScreenRecordPermissionActivity
 * through a PendingIntent. onPermissionResult stores the returned code and data, rebuilds the
 * projection, and hands the same holder to every queued callback, whether or not permission was
 * granted.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecordPermissionManager {
    private static BroadcastReceiver receiver = new ProjectionReceiver();
    /**
     * This single holder is handed to every callback. Its projection field is replaced in place,
     * so anyone holding it sees later refreshes and releases.
     */
    private static final MediaProjectionHolder projectionHolder = new MediaProjectionHolder();
    private static final List<ResultCallback> pendingCallbacks = new ArrayList<>();
    /**
     * 0 is not Activity.RESULT_OK, so no projection can be built until a granted result has been
     * stored. Once stored, that grant is reused by every refreshProjection call.
     */
    private static int resultCode = 0;
    private static Intent resultData = null;
    static boolean requesting = false;
    private static boolean registered = false;

    /**
     * refreshProjection runs first, so a stored grant gives a live projection without showing the
     * dialog. With a null callback, nothing is queued and the request activity is launched even
     * when a projection is active.
     */
    public static void requestPermission(Context context, ResultCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("the Context is null");
        }
        MediaProjectionHolder holder = refreshProjection(context);
        if (callback != null && isProjectionActive()) {
            callback.onResult(holder);
        } else {
            synchronized (pendingCallbacks) {
                if (callback != null) {
                    pendingCallbacks.add(callback);
                }
            }
            requesting = true;
            registerReceiver(context);
            Intent halfActivity = new Intent(context, ScreenRecordPermissionActivity.class);
            halfActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // FLAG_UPDATE_CURRENT reuses the pending intent under request code 23 and
                // refreshes its contents.
                PendingIntent.getActivity(context, 23,
                        halfActivity, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    public static void release() {
        if (projectionHolder.projection != null) {
            projectionHolder.projection.stop();
            projectionHolder.projection = null;
        }
    }

    public static boolean isProjectionActive() {
        if (projectionHolder.projection != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets the holder's projection on every call. With a stored RESULT_OK grant it asks
     * MediaProjectionManager for a new projection; otherwise it sets null. An exception leaves the
     * previous projection in place.
     */
    public static MediaProjectionHolder refreshProjection(Context context) {
        try {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection newProjection = null;
            if (resultCode == Activity.RESULT_OK) {
                newProjection = mediaProjectionManager.getMediaProjection(resultCode, resultData);
            }
            projectionHolder.projection = newProjection;
        } catch (Exception e) {
        }
        return projectionHolder;
    }

    /**
     * The lock and the registered flag ensure the receiver is registered only once. It listens for
     * both the language-changed and the screen-record-permission actions.
     */
    private synchronized static void registerReceiver(Context context) {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talrario.screen.recorder.LANGUAGE_CHANGED");
            filter.addAction("com.talrario.screen.recorder.SCREEN_RECORD_PERMISSION");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    /**
     * Only a RESULT_OK code with non-null data is stored, and it is written under the holder's
     * lock before the projection is rebuilt. After a denial or a missing bundle, the callbacks
     * still run, so they can get a holder whose projection is null. In every case, the queue is
     * emptied after all queued callbacks have run.
     */
    static void onPermissionResult(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int resultCode = bundle.getInt("result_code");
            Intent resultData = (Intent) bundle.getParcelable("data");
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                synchronized (projectionHolder) {
                    RecordPermissionManager.resultCode = resultCode;
                    RecordPermissionManager.resultData = resultData;
                }
                refreshProjection(context);
            } else {
                Logger.warn("DuRecordPermissionManager", "resultCode is not ok or resultData is null");
            }
        } else {
            Logger.warn("DuRecordPermissionManager", "bundle is null");
        }
        synchronized (pendingCallbacks) {
            for (ResultCallback cb : pendingCallbacks) {
                cb.onResult(projectionHolder);
            }
            pendingCallbacks.clear();
        }
    }
}
