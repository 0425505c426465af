/*
 * Resolves where recordings live. There is a primary (internal) root, a secondary (external) root
 * with a movies-folder fallback, and a record root chosen by the stored storage mode. Path helpers
 * append a relative suffix to one of these roots. getRecordRoot may reset the stored mode to
 * internal when the secondary root is unusable, so later calls skip it.
 */
package com.talrario.screen.recorder.main.gallery;

import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {

	/**
	 * remove null element
	 */
	static String[] nonNullOf(String... paths) {
		// Order is kept, so the internal candidate passed first stays first.
		List<String> l = new ArrayList<>(paths.length);

		for (String p : paths) {
			if (p != null)
				l.add(p);
		}

		return l.toArray(new String[]{});
	}

    public static boolean hasRecordStorage() {
        // With fallback allowed, the root may be the app's movies path, which is then checked for
        // writability like any other.
        String root = getStorageRoot(true);
        return root != null && StoragePathUtils.isWritableDir(root);
    }
    public static boolean isStorageReady() {
        // Only mount state is checked, not writability.
        String root = StoragePathUtils.getSecondaryStoragePath(RecorderApplication.getAppContext());
        return StoragePathUtils.isMounted(root);
    }

	public static String getRecordDirectory() throws StorageException {
		String path = getRecordPath("/recordmaster");
		if (!FileUtils.createDirectory(path)) {
			throw new StorageException("can't create directory");
		}
		return path;
	}

	static String getInternalPath(String path) throws StorageException {
		// A null suffix yields the bare root.
		if (path == null)
			path = "";
		return getInternalRoot()+path;
	}

	public static String getInternalRoot() throws StorageException {
		final String root = StoragePathUtils.getPrimaryStoragePath(RecorderApplication.getAppContext());
		// Throws rather than returning null, so callers get either an existing root or an
		// exception.
		if (TextUtils.isEmpty(root) || !(new File(root).exists())) {
			throw new StorageException("internal storage error");
		}
		return root;
	}

    static String getExternalPath(String path) {
        if (path == null)
            path = "";
        String root = getStorageRoot(true);
        if (root != null) {
            return root + path;
        }
        // Returns null instead of throwing; callers pass this straight to nonNullOf.
        return null;
    }

    public static String getStorageRoot(boolean createIfNeeded) {
        String root = StoragePathUtils.getSecondaryStoragePath(RecorderApplication.getAppContext());

        // A missing or unmounted secondary root yields null even when createIfNeeded is true; the
        // movies fallback applies only to a mounted but unwritable root.
        if (root == null || !StoragePathUtils.isMounted(root)) {
            // ignore
        } else if (StoragePathUtils.isWritableDir(root)) {
            return root;
        } else if (createIfNeeded) {
            return StoragePathUtils.getExternalMoviesPath(RecorderApplication.getAppContext());
        }
        return null;

    }

	public static String getRecordPath(String path) throws StorageException {
		if (path == null)
			path = "";
		// Example: with root R, "/recordmaster" becomes R + "/recordmaster", so the suffix must
		// start with a slash.
		return getRecordRoot()+path;
	}

	public static String getRecordRoot() throws StorageException {
            // Any non-zero mode means the secondary root is preferred.
            boolean seting = AppSettings.getStorageMode()!=0;
            if(seting){
                String root = getStorageRoot(AppSettings.isStorageFallbackEnabled());
                // The root must be both mounted and writable; otherwise the mode is saved as 0 and
                // the internal root is used, which throws if it too is unavailable.
                if (StoragePathUtils.isMounted(root) && StoragePathUtils.isWritableDir(root)) {
                    return root;
                }
                //try use internal storage when fail
                AppSettings.setStorageMode(0);
            }

		return getInternalRoot();
	}
}
