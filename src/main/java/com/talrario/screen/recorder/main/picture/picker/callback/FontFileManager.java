/*
 * Keeps a lazily built, process-wide map from font names to the absolute file paths found in the
 * font directories, and builds the path under which a named font is saved. getFileMap scans on
 * first use and caches the result, putFileMapping adds to that cache, and clearFileMap drops it so
 * the next getFileMap scans the disk again. Keys are file names without their extension, so files
 * with the same base name in different directories overwrite each other, and the directory scanned
 * last wins.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.FontPaths;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FontFileManager {

    private static FontFileManager instance;

    private Map<String, String> fileMap;

    /**
     * Creation happens under the class lock, so concurrent first calls get the same instance.
     */
    public static FontFileManager getInstance() {
        synchronized (FontFileManager.class) {
            if (instance == null) {
                instance = new FontFileManager();
            }
        }
        return instance;
    }

    public Map<String, String> getFileMap() {
        if (this.fileMap == null) {
            this.fileMap = scanDefaultFonts();
        }
        return this.fileMap;
    }

    /**
     * Going through getFileMap first means the new mapping joins the scanned map instead of
     * starting a one-entry map.
     */
    public void putFileMapping(String name, String path) {
        if (this.fileMap == null) {
            this.fileMap = getFileMap();
        }
        this.fileMap.put(name, path);
    }

    /**
     * Returns fontDir/fontName+fontExt, e.g. Roboto with .ttf gives <dir>/Roboto.ttf. fontExt is
     * appended as is, so it needs its leading dot. Returns null for a null name or when FontPaths
     * throws StorageException.
     */
    public String getFontFilePath(String fontName, String fontExt) {
        String filePath = null;
        try {
            if (fontName != null) {
                Logger.info("FontFileManager", "saved file name:" + fontName);
                String fontDir = FontPaths.getFontDir();
                filePath = fontDir + "/" + fontName + fontExt;
                Logger.info("FontFileManager", "saved file path:" + fontName);
            }
        } catch (IndexOutOfBoundsException | StorageException e) {
        }
        return filePath;
    }

    public Map<String, String> scanDefaultFonts() {
        String[] fontDirs = FontPaths.getFontDirs();
        return scanDirectories(fontDirs, true);
    }

    /**
     * Skips empty directory entries, missing or unreadable directories (listFiles returns null)
     * and subdirectories, and does not recurse.
     */
    public Map<String, String> scanDirectories(String[] dirs, boolean isFont) {
        Map<String, String> result = new ConcurrentHashMap<>();
        for (String dir : dirs) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            Logger.info("FontFileManager", "savedDir:" + dir);
            File directory = new File(dir);
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        continue;
                    }
                    String filePath = file.getAbsolutePath();
                    String key = extractKey(filePath, isFont);
                    Logger.info("FontFileManager", "key:" + filePath);
                    if (key != null) {
                        result.put(key, filePath);
                    }
                }
            }
        }
        return result;
    }

    public String extractKey(String filePath, boolean isFont) {
        String key = null;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                // Example: /f/Roboto.ttf gives start 3 and last 9, so the key is Roboto with
                // isFont and Roboto.ttf without it. If the file name has no dot, lastIndex falls
                // before startIndex, substring throws, and the key stays null, so the file is not
                // mapped.
                int startIndex = filePath.lastIndexOf("/") + 1;
                int lastIndex = filePath.lastIndexOf(".");
                Logger.info("FontFileManager", "get file path:" + filePath + "start " + startIndex + "end "
                        + lastIndex);
                // With isFont the extension is stripped from the key
                if (isFont) {
                    key = filePath.substring(startIndex, lastIndex);
                } else {
                    key = filePath.substring(startIndex);
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }
        return key;
    }

    /**
     * The map is emptied in place, so a map a caller got earlier from getFileMap is emptied too;
     * the next getFileMap scans again.
     */
    public void clearFileMap() {
        if (this.fileMap != null) {
            this.fileMap.clear();
            this.fileMap = null;
        }
    }
}
