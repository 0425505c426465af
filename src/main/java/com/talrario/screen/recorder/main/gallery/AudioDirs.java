/*
 * Resolves the /recordmaster/AudioDownload folder. getAudioDirs lists the internal and external
 * copies and still works if the internal lookup fails. getAudioDir returns the record-side path
 * after making sure the directory exists, or throws StorageException.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class AudioDirs {

    public static String[] getAudioDirs() {
        String internalDir = null;
        try {
            internalDir = StoragePaths.getInternalPath("/recordmaster/AudioDownload");
        } catch (StorageException e) {
            // fall back to the external directory only
        }
        String externalDir = StoragePaths.getExternalPath("/recordmaster/AudioDownload");
        return StoragePaths.nonNullOf(new String[]{internalDir, externalDir});
    }

    public static String getAudioDir() throws StorageException {
        String dir = StoragePaths.getRecordPath("/recordmaster/AudioDownload");

        if (!FileUtils.ensureDirectory(dir)) {
            throw new StorageException("can't create directory");
        }

        return dir;
    }

}
