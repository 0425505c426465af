/*
 * Locates the background-picture folder. getBackgroundPictureDirs lists the internal candidate and
 * then the external one, dropping any that cannot be resolved. getBackgroundPictureDir picks the
 * folder under the current record root and creates it, throwing StorageException if it cannot.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class BackgroundPicturePaths {

	public static String[] getBackgroundPictureDirs() {
		String internal = null;
		try {
			internal = StoragePaths.getInternalPath("/recordmaster/BackgroundPicture");
		} catch (StorageException e) {
		}
		return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath("/recordmaster/BackgroundPicture"));
	}

	public static String getBackgroundPictureDir() throws StorageException {
		String path = StoragePaths.getRecordPath("/recordmaster/BackgroundPicture");
		if (!FileUtils.createDirectory(path)) {
			throw new StorageException("can't create directory");
		}
		return path;
	}
}
