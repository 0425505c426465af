/*
 * Resolves three folders under the record area, each in two forms. The first is a list of internal
 * and external candidates, skipping roots that cannot be resolved. The second is a single folder
 * under the current record root, created on demand, with StorageException thrown if creation
 * fails.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class VideoEditPaths {

    public static String[] getVideoEditDirs() {
        String internal = null;
        try {
            internal = StoragePaths.getInternalPath("/recordmaster/VideoEdit");
        } catch (StorageException e) {
        }
        return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath("/recordmaster/VideoEdit"));
    }

    public static String getVideoEditDir() throws StorageException {
        String path = StoragePaths.getRecordPath("/recordmaster/VideoEdit");
        if (!FileUtils.createDirectory(path)) {
            throw new StorageException("can't create directory");
        }
        return path;
    }

	/**
	 * Lists the top-level folder that holds the other two.
	 */
	public static String[] getRecordDirs() {
		String internal = null;
		try {
			internal = StoragePaths.getInternalPath("/recordmaster");
		} catch (StorageException e) {
		}
		return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath("/recordmaster"));
	}

	public static String getRecordDir() throws StorageException {
		String path = StoragePaths.getRecordPath("/recordmaster");
		// Resolves to the same folder as StoragePaths.getRecordDirectory.
		if (!FileUtils.createDirectory(path)) {
			throw new StorageException("can't create directory");
		}
		return path;
	}

    public static String[] getRepairedDirs() {
        String internal = null;
        try {
            internal = StoragePaths.getInternalPath("/recordmaster/Repaired");
        } catch (StorageException e) {
        }
        return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath("/recordmaster/Repaired"));
    }

    public static String getRepairedDir() throws StorageException {
        String path = StoragePaths.getRecordPath("/recordmaster/Repaired");
        if (!FileUtils.createDirectory(path)) {
            throw new StorageException("can't create directory");
        }
        return path;
    }
}
