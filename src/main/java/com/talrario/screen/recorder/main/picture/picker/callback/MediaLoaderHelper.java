/*
 * Starts media queries for an activity through its support LoaderManager, with loader id 0 for
 * images with a GIF flag, 2 for images and 4 for videos. Each entry point first checks the
 * write-external-storage permission; when it is missing, the callback gets null at once and
 * nothing is loaded. initLoader reuses a loader that already has the same id, so a repeat call
 * gets that loader's existing data instead of a new query.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.talrario.screen.recorder.main.recorder.permission.PermissionChecker;

public class MediaLoaderHelper {

    private static void startLoader(final FragmentActivity activity,
            final int id, final Bundle args, ResultCallback callback) {
        // Callers must treat a null result list as the case where permission is missing.
        if (!PermissionChecker.checkPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.onResult(null);
            return;
        }
        activity.getSupportLoaderManager().initLoader(id, args, new MediaLoaderCallbacks(activity, callback));
    }

    public static void loadImagesWithGif(FragmentActivity activity, boolean showGif, ResultCallback callback) {
        Bundle args = new Bundle();
        // The GIF choice travels to the loader only through this Bundle key.
        args.putBoolean("SHOW_GIF", showGif);
        MediaLoaderHelper.startLoader(activity, 0, args, callback);
    }

    public static void loadImages(final FragmentActivity activity, ResultCallback callback) {
        if (!PermissionChecker.checkPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.onResult(null);
            return;
        }
        LoaderManager mgr = activity.getSupportLoaderManager();
        mgr.initLoader(2, null, new MediaLoaderCallbacks(activity, callback));    
    }

    public static void loadVideos(final FragmentActivity activity, ResultCallback callback) {
        if (!PermissionChecker.checkPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.onResult(null);
            return;
        }
        LoaderManager mgr = activity.getSupportLoaderManager();
        mgr.initLoader(4, null, new MediaLoaderCallbacks(activity, callback));
    }
}
