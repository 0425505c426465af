/*
 * Video media entity that holds a display name, duration, width and height on top of the copied
 * MediaEntity fields. VideoLoader.buildVideoItem creates it from a cursor row. It is parcelable,
 * with the four extra fields written after the base ones.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

public class VideoItem extends MediaEntity {
    public static final Parcelable.Creator<VideoItem> CREATOR = new VideoItemCreator();
    private String name;
    private long duration;
    private int width;
    private int height;

    /**
     * Copies the base fields from entity, then stores name with its .mp4 suffix removed.
     */
    public VideoItem(MediaEntity entity, String name, long duration, int width, int height) {
        setMediaId(entity.getMediaId());
        setPath(entity.getPath());
        setDateAdded(entity.getDateAdded());
        setType(entity.getType());
        setMediaType(entity.getMediaType());
        setSize(entity.getSize());
        setWidth(width);
        setHeight(height);
        setName(trimExtension(name));
        setDuration(duration);
    }

    /**
     * The read order must match writeToParcel: base fields, then name, duration, width and height.
     */
    protected VideoItem(Parcel in) {
        super(in);
        name = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Cuts at the first ".mp4", case-sensitively: "clip.mp4" gives "clip", "a.mp4.mp4" gives "a",
     * and "clip.MP4" stays unchanged. A null name stays null because the NullPointerException is
     * swallowed.
     */
    private String trimExtension(String name) {
        // 仅仅检测mp4后缀
        try {
            int dotIndex = name.indexOf(".mp4");
            if (dotIndex != -1) {
                name = name.substring(0, dotIndex);
            }
        } catch (StringIndexOutOfBoundsException | NullPointerException ignored) {
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
