/*
 * Does the same lookup as the other folder helpers, but for a subfolder the caller names under
 * "/recordmaster". Example: "/Music" resolves to root + "/recordmaster/Music", listed as internal
 * and external candidates or created under the record root.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class SubfolderPaths {

	public static String[] getSubDirs(String subFolder) {
		// subFolder should begin with a slash; a null value becomes "/recordmasternull" through
		// string concatenation.
		subFolder= "/recordmaster"+subFolder;
		String internal = null;
		try {
			internal = StoragePaths.getInternalPath(subFolder);
		} catch (StorageException e) {
		}
		return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath(subFolder));
	}

	public static String getSubDir(String subFolder) throws StorageException {
		subFolder= "/recordmaster"+subFolder;
		String path = StoragePaths.getRecordPath(subFolder);
		if (!FileUtils.createDirectory(path)) {
			throw new StorageException("can't create directory");
		}
		return path;
	}
}
