/*
 * Maps saved audio file names to the absolute paths found in the audio directories, so a track can
 * be found by the name it was saved under and its stored duration read. The map is built lazily on
 * the first getFileMap or findPathByLink call and stays cached in this singleton until
 * clearFileMap, after which the next lookup scans the disk again. Keys are whole file names with
 * the extension, and a name found in several directories maps to the one scanned last.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.AudioDirs;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OnlineMusicFileManager {

    private static OnlineMusicFileManager instance;
    
    private Map<String, String> fileMap;
    
    /**
     * Creation happens under the class lock, so concurrent first calls get the same instance.
     */
    public static OnlineMusicFileManager getInstance() {
        synchronized (OnlineMusicFileManager.class) {
            if (instance == null) {
                instance = new OnlineMusicFileManager();
            }
        }
        return instance;
    }
    
    public Map<String, String> getFileMap() {
        if (this.fileMap == null) {
            this.fileMap = scanSavedFiles();
        }
        return this.fileMap;
    }
    
    /**
     * Joins the current audio directory and the name, e.g. song.mp3 gives <dir>/song.mp3, without
     * checking that the file exists. Returns null for a null name or when AudioDirs throws
     * StorageException.
     */
    public String getSavedFilePath(String savedFileName) {
        String filePath = null;
        try {
            if (savedFileName != null) {
                Logger.info("OnlineMusicFileManager", "saved file name:" + savedFileName);
                String savedDir = AudioDirs.getAudioDir();
                filePath = savedDir + "/" + savedFileName;
                Logger.info("OnlineMusicFileManager", "saved file path:" + savedFileName);
            }
        } catch (IndexOutOfBoundsException | StorageException e) {
        }
        return filePath;
    }
    
    /**
     * Succeeds only when link exactly equals a saved file name, because the keys come from
     * extractFileName. An empty link returns null without scanning.
     */
    public String findPathByLink(String link) {
        String filePath = null;
        try {
            if (!TextUtils.isEmpty(link)) {
                Logger.info("OnlineMusicFileManager", "audio file link:" + link);
                Map<String, String> fileMappings = getFileMap();
                if (fileMappings.keySet().contains(link)) {
                    filePath = fileMappings.get(link);
                    Logger.info("OnlineMusicFileManager", "audio filePath:" + filePath);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return filePath;
    }
    
    /**
     * Unlike the font scan, this does not skip subdirectories, so a folder inside an audio
     * directory is mapped by its name too. Missing or unreadable directories are skipped because
     * listFiles returns null.
     */
    public Map<String, String> scanSavedFiles() {
        Map<String, String> result = new HashMap<>();
        String[] savedDirs = AudioDirs.getAudioDirs();
        for (String savedDir : savedDirs) {
            if (TextUtils.isEmpty(savedDir)) {
                continue;
            }
            Logger.info("OnlineMusicFileManager", "savedDir:" + savedDir);
            File dir = new File(savedDir);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    String key = extractFileName(filePath);
                    Logger.info("OnlineMusicFileManager", "key:" + key);
                    if (key != null) {
                        result.put(key, filePath);
                    }
                }
            }
        }
        return result;
    }
    
    public String extractFileName(String filePath) {
        String fileName = null;
        try {
            if (!TextUtils.isEmpty(filePath)) {                
                // Takes everything after the last slash, so /a/b/song.mp3 gives song.mp3. A path
                // with no slash comes back whole, because lastIndexOf gives -1 and substring
                // starts at 0.
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                Logger.info("OnlineMusicFileManager", "saved audio file name:" + fileName);
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return fileName;
    }
    
    /**
     * Looks the duration up in AppSettings by the bare file name, so the directory part of
     * filePath does not matter; an empty path gives 0.
     */
    public long getDuration(String filePath) {
        long duration = 0;
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = extractFileName(filePath);
            if (fileName != null) {
                duration = AppSettings.getAudioDuration(fileName);
            }
        }
        return duration;
    }
    
    /**
     * The map is emptied in place, so maps that getFileMap returned earlier become empty as well.
     */
    public void clearFileMap() {
        if (this.fileMap != null) {
            this.fileMap.clear();
            this.fileMap = null;
        }
    }
}
