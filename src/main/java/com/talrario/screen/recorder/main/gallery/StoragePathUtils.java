package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Utilities for the system storage paths.
 */
public class StoragePathUtils {
    /**
     * Cached lookup results. Once a non-empty path is stored, it is returned on every later call
     * without checking the volume again.
     */
    private static String primaryPath = null;
    private static String secondaryPath = null;

    @Deprecated
    private static String findStoragePath(Context context, boolean isRemovable) {
        String path = null;
        if (isRemovable && !TextUtils.isEmpty(secondaryPath)) {
            path = secondaryPath;
        } else if (!isRemovable && !TextUtils.isEmpty(primaryPath)) {
            path = primaryPath;
        } else {
            // Reads the volume list through reflection and takes the first volume whose removable
            // flag matches. Any failure is printed and leaves path null, so the fallbacks below
            // run.
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Class<?> storageVolumeClazz;
            try {
                storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                Method getPath = storageVolumeClazz.getMethod("getPath");
                Method isRemovableMethod = storageVolumeClazz.getMethod("isRemovable");
                Object result = getVolumeList.invoke(mStorageManager);
                final int length = Array.getLength(result);
                for (int i = 0; i < length; i++) {
                    Object storageVolumeElement = Array.get(result, i);
                    boolean foundDesiredEntry = (Boolean) isRemovableMethod.invoke(storageVolumeElement) == isRemovable;
                    if (foundDesiredEntry) {
                        path = (String) getPath.invoke(storageVolumeElement);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fallbacks. A removable lookup tries the second entry of getExternalFilesDirs, then,
            // before Android M, the SECONDARY_STORAGE variable. A primary lookup uses the default
            // external storage directory.
            if (TextUtils.isEmpty(path)) {
                if (isRemovable) {
                    path = getExternalFilesDirPath(context, false);
                    if (TextUtils.isEmpty(path)) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            path = System.getenv("SECONDARY_STORAGE");
                        }
                    }
                } else {
                    File dir = Environment.getExternalStorageDirectory();
                    path = dir.getAbsolutePath();
                }
            }

            // Only a non-empty result is cached, so a failed lookup is retried on the next call.
            // An empty string is returned as null.
            if (!TextUtils.isEmpty(path)) {
                if (isRemovable) {
                    secondaryPath = path;
                } else {
                    primaryPath = path;
                }
            } else {
                path = null;
            }
        }
        return path;
    }

    /**
     * Get the primary storage path, which is the first storage volume that is not removable.
     *
     * @param context Context
     * @return The primary storage path, or null if the primary storage path cannot get.
     */
    public static String getPrimaryStoragePath(Context context) {
        return findStoragePath(context, false);
    }

    /**
     * Get the secondary storage path. Note that, for now we support only one secondary storage path, which is the first
     * removable storage path. Other removable or emulated storage path is not supported.
     *
     * @param context Context
     * @return The secondary storage path, or null if the secondary storage path cannot get.
     */
    public static String getSecondaryStoragePath(Context context) {
        return findStoragePath(context, true);
    }

    /**
     * Check if a storage is mounted or not.
     *
     * @param storagePath The storage path to check
     * @return Whether the storage is mounted or not.
     */
    public static boolean isMounted(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) {
            return false;
        }

        File dir = new File(storagePath);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }

        String state;
        try {
            // If the per-path overload throws, only the default external storage directory can
            // still be checked. Any other path then counts as unmounted.
            state = Environment.getExternalStorageState(dir);
        } catch (Throwable e) {
            if(TextUtils.equals(Environment.getExternalStorageDirectory().getAbsolutePath(), storagePath)) {
                state = Environment.getExternalStorageState();
            } else {
                state = Environment.MEDIA_UNMOUNTED;
            }
        }
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Check if a storage path is writable. Besides {@link File#canWrite()}, the check actually creates
     * a temporary directory under the path.
     *
     * @param storagePath The storage path to check
     * @return Whether the storage is writable or not
     */
    public static boolean isWritableDir(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) {
            return false;
        }

        File dir = new File(storagePath);
        if (!dir.exists() || !dir.isDirectory() || !dir.canWrite()) {
            return false;
        }

        // canWrite() alone is not trusted, so we try creating a folder on it and see if it succeeds.
        File validationDir = new File(storagePath + File.separator + ".tmp" + System.currentTimeMillis());
        // Appends "1" until the name is unused, e.g. ".tmp123" becomes ".tmp1231", so an existing
        // folder is never reused or deleted.
        while (validationDir.exists()) {
            validationDir = new File(validationDir.getAbsolutePath() + "1");
        }
        // The mkdirs result alone decides. The result of delete is ignored.
        if (validationDir.mkdirs()) {
            validationDir.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get the app's movies dir on the second external storage returned by
     * {@link Context#getExternalFilesDirs(String)}.
     *
     * @return The external movies path, or null if movies path is not available.
     */
    public static String getExternalMoviesPath(Context context) {
        return getExternalFilesDirPath(context, false);
    }

    /**
     * isHighInner true takes entry 0 of the movies dirs, false takes entry 1. Returns null when
     * that entry is absent or null.
     */
    private static String getExternalFilesDirPath(Context context, boolean isHighInner) {
        String path = null;
        File[] file = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        if (file != null) {
            if (isHighInner) {
                if (file.length > 0 && file[0] != null) {
                    path = file[0].getAbsolutePath();
                }
            } else {
                if (file.length > 1 && file[1] != null) {
                    path = file[1].getAbsolutePath();
                }
            }
        }
        return path;
    }

    /**
     * Checks whether the secondary storage is mounted and writable.
     */
    public static boolean isStorageAvailable() {
        String externalPath = getSecondaryStoragePath(RecorderApplication.getAppContext());
        // Both checks return false for a null or empty path, so an unresolved secondary volume
        // reports unavailable.
        return isMounted(externalPath) && isWritableDir(externalPath);
    }
}
