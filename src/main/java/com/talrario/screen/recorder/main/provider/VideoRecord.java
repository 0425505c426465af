package com.talrario.screen.recorder.main.provider;

import java.io.File;

/**
 * One video or picture known to the app's media provider. Times are in seconds.
 */
public class VideoRecord {
    private String path;
    private String name;
    private String title;
    private long size;
    private long duration;
    private long timestamp;
    private boolean isPublic;
    private boolean saved;
    private boolean favorite;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * When the file was added, in seconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The creation time is the timestamp under another name.
     */
    public long getCreateTime() {
        return timestamp;
    }

    public void setCreateTime(long createTime) {
        this.timestamp = createTime;
    }

    /**
     * The file's own last-modified time in milliseconds, 0 when it is gone.
     */
    public long getModifiedTime() {
        return path == null ? 0 : new File(path).lastModified();
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Only the repair callbacks pass the public flag as true, so it marks repaired videos.
     */
    public boolean isRepaired() {
        return isPublic;
    }

    /**
     * The flag handed to VideoSaveTask as saveToGallery; its callers pass whether the video
     * carries the watermark.
     */
    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSaveToGallery(boolean saveToGallery) {
        this.saved = saveToGallery;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
