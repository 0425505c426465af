/*
 * Locates the font folder. getFontDirs lists the internal candidate and then the external one,
 * dropping any that cannot be resolved. getFontDir picks the folder under the current record root
 * and creates it, throwing StorageException if it cannot.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class FontPaths {

    public static String[] getFontDirs() {
        String internal = null;
        try {
            internal = StoragePaths.getInternalPath("/recordmaster/Font");
        } catch (StorageException e) {
        }
        return StoragePaths.nonNullOf(internal, StoragePaths.getExternalPath("/recordmaster/Font"));
    }

    public static String getFontDir() throws StorageException {
        String path = StoragePaths.getRecordPath("/recordmaster/Font");
        if (!FileUtils.createDirectory(path)) {
            throw new StorageException("can't create directory");
        }
        return path;
    }
}
