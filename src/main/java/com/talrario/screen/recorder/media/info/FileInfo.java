package com.talrario.screen.recorder.media.info;

import com.talrario.screen.recorder.utils.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * What the app knows of a video it made: name, record mode, frame rate, the frame size at the
 * start and end of the recording, duration and modification time. It is kept beside the video,
 * in a hidden ".fileinfo" folder, as "name.properties".
 */
public class FileInfo {
    private static final String DIR = ".fileinfo";
    private static final String KEY_NAME = "name";
    private static final String KEY_MODE = "mode";
    private static final String KEY_FRAME_RATE = "frameRate";
    private static final String KEY_FIRST_SIZE = "firstSize";
    private static final String KEY_LAST_SIZE = "lastSize";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_LAST_MODIFIED = "lastModified";

    private final Properties values = new Properties();

    public String getName() {
        return values.getProperty(KEY_NAME);
    }

    public void setName(String name) {
        values.setProperty(KEY_NAME, name);
    }

    public int getMode() {
        return (int) getLong(KEY_MODE, -1);
    }

    public void setRecordMode(int mode) {
        values.setProperty(KEY_MODE, String.valueOf(mode));
    }

    public int getFrameRate() {
        return (int) getLong(KEY_FRAME_RATE, 0);
    }

    public void setFrameRate(int frameRate) {
        values.setProperty(KEY_FRAME_RATE, String.valueOf(frameRate));
    }

    /** Null when not stored. */
    public Size getFirstSize() {
        return getSize(KEY_FIRST_SIZE);
    }

    public void setFirstSize(int width, int height) {
        values.setProperty(KEY_FIRST_SIZE, width + "x" + height);
    }

    public Size getLastSize() {
        return getSize(KEY_LAST_SIZE);
    }

    public void setLastSize(int width, int height) {
        values.setProperty(KEY_LAST_SIZE, width + "x" + height);
    }

    /** Milliseconds; 0 when unknown. */
    public long getDuration() {
        return getLong(KEY_DURATION, 0);
    }

    public void setLastModified(long time) {
        values.setProperty(KEY_LAST_MODIFIED, String.valueOf(time));
    }

    private long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(values.getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private Size getSize(String key) {
        String value = values.getProperty(key);
        if (value == null) {
            return null;
        }
        String[] wh = value.split("x");
        try {
            return new Size(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static File infoFile(File video) {
        return new File(new File(video.getParentFile(), DIR), video.getName() + ".properties");
    }

    /**
     * The video's info; null when none is stored. Throws when it cannot be read.
     */
    public static FileInfo load(File video) throws IOException {
        File file = infoFile(video);
        if (!file.isFile()) {
            return null;
        }
        FileInfo info = new FileInfo();
        try (InputStream in = new FileInputStream(file)) {
            info.values.load(in);
        }
        return info;
    }

    public static FileInfo read(File video) throws IOException {
        return load(video);
    }

    /**
     * Stores the info for the video; with merge, values stored before and not set in info stay.
     */
    public static void save(File video, FileInfo info, boolean merge) throws IOException {
        Properties out = new Properties();
        if (merge) {
            FileInfo old = load(video);
            if (old != null) {
                out.putAll(old.values);
            }
        }
        out.putAll(info.values);
        File file = infoFile(video);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            out.store(os, null);
        }
    }

    /**
     * Gives a video made from another (a trim, say) the source's info, under its own name. Does
     * nothing when the source has none or on a read or write error.
     */
    public static void update(String sourcePath, String targetPath) {
        try {
            FileInfo info = load(new File(sourcePath));
            if (info != null) {
                File target = new File(targetPath);
                info.setName(target.getName());
                info.setLastModified(target.lastModified());
                save(target, info, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
