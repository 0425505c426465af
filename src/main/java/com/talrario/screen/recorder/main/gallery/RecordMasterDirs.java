/*
 * Resolves the storage folders for edited media, screenshots and GIFs, each under its own
 * /recordmaster subfolder. Each category has a plural method that lists the internal and external
 * locations for scanning. It also has a singular method that returns the folder new files go into,
 * creating that folder first.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.FileUtils;

public class RecordMasterDirs {

    public static String[] getEditDirs() {
        String internalDir = null;
        try {
            // If the internal lookup raises StorageException, internalDir stays null and the array
            // given to nonNullOf holds only the external path as a real entry.
            internalDir = StoragePaths.getInternalPath("/recordmaster/RecordMasterEdit");
        } catch (StorageException e) {
            // fall back to the external directory only
        }
        String externalDir = StoragePaths.getExternalPath("/recordmaster/RecordMasterEdit");
        return StoragePaths.nonNullOf(new String[]{internalDir, externalDir});
    }

    public static String getEditDir() throws StorageException {
        String dir = StoragePaths.getRecordPath("/recordmaster/RecordMasterEdit");

        // A false result from ensureDirectory becomes a StorageException, so any path this method
        // returns has already passed ensureDirectory.
        if (!FileUtils.ensureDirectory(dir)) {
            throw new StorageException("can't create directory");
        }

        return dir;
    }

    public static String[] getScreenshotDirs() {
        String internalDir = null;
        try {
            internalDir = StoragePaths.getInternalPath("/recordmaster/RecordMasterScreenshots");
        } catch (StorageException e) {
            // fall back to the external directory only
        }
        String externalDir = StoragePaths.getExternalPath("/recordmaster/RecordMasterScreenshots");
        return StoragePaths.nonNullOf(new String[]{internalDir, externalDir});
    }

    public static String getScreenshotDir() throws StorageException {
        String dir = StoragePaths.getRecordPath("/recordmaster/RecordMasterScreenshots");

        if (!FileUtils.ensureDirectory(dir)) {
            throw new StorageException("can't create directory");
        }

        return dir;
    }

    /**
     * GIF folders follow the same internal-then-external pattern; RecordingFileManager.scanImages
     * scans them together with the screenshot and edit folders.
     */
    public static String[] getGifDirs() {
        String internalDir = null;
        try {
            internalDir = StoragePaths.getInternalPath("/recordmaster/GIF");
        } catch (StorageException e) {
            // fall back to the external directory only
        }
        String externalDir = StoragePaths.getExternalPath("/recordmaster/GIF");
        return StoragePaths.nonNullOf(new String[]{internalDir, externalDir});
    }

    public static String getGifDir() throws StorageException {
        String dir = StoragePaths.getRecordPath("/recordmaster/GIF");

        if (!FileUtils.ensureDirectory(dir)) {
            throw new StorageException("can't create directory");
        }

        return dir;
    }
}
