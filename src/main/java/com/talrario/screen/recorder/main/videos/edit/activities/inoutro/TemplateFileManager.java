/*
 * Process-wide store for intro/outro template files: it starts background jobs that fetch missing
 * template images, scans template folders into name-to-path maps, builds tagged download tasks and
 * holds the current edit info. Files are looked up by their base name, the file name with the
 * extension cut off. release drops the edit info and cancels the downloads carrying this manager's
 * tag.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.SubfolderPaths;
import com.talrario.screen.recorder.main.videos.edit.config.EditInfo;
import com.talrario.screen.recorder.net.download.DownloadQueueHolder;
import com.talrario.screen.recorder.net.download.FileDownloadTask;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TemplateFileManager {
    private static TemplateFileManager instance = null;
    private EditInfo templateInfo = null;

    /**
     * Lazy singleton: the second null check inside the lock keeps two threads from each building
     * an instance.
     */
    public static TemplateFileManager getInstance() {
        if (instance == null) {
            synchronized (TemplateFileManager.class) {
                if (instance == null) {
                    instance = new TemplateFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both loads only queue background tasks and return at once.
     */
    public void loadTemplates() {
        loadIntroFiles();
        loadOutroFiles();
    }

    public Map<String, String> getTemplateMap(String folder) {
        return scanTemplateDirs(SubfolderPaths.getSubDirs(folder));
    }

    private void loadIntroFiles() {
        TaskRunner.runInBackground(new TemplateCopyTask(this));
    }

    private void loadOutroFiles() {
        TaskRunner.runInBackground(new OutroCacheTask(this));
    }

    final boolean hasTemplate(String templateName, String folder) {
        return scanTemplateDirs(SubfolderPaths.getSubDirs(folder)).containsKey(templateName);
    }

    /**
     * Takes the text between the last slash and the last dot, so /a/b/Neon.recorder gives Neon. A
     * name with no dot, or a dot only before the last slash as in /a.b/c, puts the end index
     * before the start, substring throws, and null is returned.
     */
    private String fileNameWithoutExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * Subdirectories, empty paths and folders that cannot be listed are skipped, and files whose
     * name yields no key are left out. A name seen twice keeps the path found last.
     */
    public Map<String, String> scanTemplateDirs(String[] dirs) {
        Map<String, String> fileMap = new HashMap<>();
        for (String path : dirs) {
            if (TextUtils.isEmpty(path)) continue;
            File dir = new File(path);
            File[] files = dir.listFiles();
            if (files == null) continue;
            for (File file : files) {
                if (!file.isDirectory()) {
                    String filePath = file.getAbsolutePath();
                    String key = fileNameWithoutExtension(filePath);
                    if (key != null) {
                        fileMap.put(key, filePath);
                    }
                }
            }
        }
        return fileMap;
    }

    /**
     * Null when storage cannot provide the folder.
     */
    final String getTemplatePath(String folder) {
        try {
            return SubfolderPaths.getSubDir(folder);
        } catch (StorageException e) {
            return null;
        }
    }

    final FileDownloadTask createBitmapWriter(String filePath, String url) {
        // The fixed tag is the one release cancels.
        return new FileDownloadTask(filePath, url, "IntroOutroFileManager", new DownloadLogListener(this));
    }

    public void setIntroOutroInfo(EditInfo info) {
        templateInfo = info;
    }

    public EditInfo getIntroOutroInfo() {
        return templateInfo;
    }

    /**
     * Cancels only downloads queued under this manager's tag.
     */
    public void release() {
        templateInfo = null;
        DownloadQueueHolder.getInstance(RecorderApplication.getAppContext()).cancelAll("IntroOutroFileManager");
    }
}
