/*
 * Holds one audio entry for the picker by adding a display name, duration, album id and selected
 * flag to a MediaEntity, and lets it travel in a Parcel. The copying constructor takes the shared
 * media fields from an existing entity. The Parcel constructor and writeToParcel must handle the
 * four extra fields in the same order, after the superclass part.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

public class AudioItem extends MediaEntity {
    /**
     * Unmarshalling goes through AudioItemCreator, which calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new AudioItemCreator();
    private String name;
    private long duration;
    private int albumId;
    private boolean selected;

    public AudioItem() {
    }

    /**
     * Copies six base fields out of mediaEntity instead of keeping a reference to it.
     */
    public AudioItem(MediaEntity mediaEntity, String name, long duration, int albumId, boolean selected) {
        setMediaId(mediaEntity.getMediaId());
        setPath(mediaEntity.getPath());
        setDateAdded(mediaEntity.getDateAdded());
        setType(mediaEntity.getType());
        setMediaType(mediaEntity.getMediaType());
        setSize(mediaEntity.getSize());
        setName(name);
        setDuration(duration);
        setAlbumId(albumId);
        setSelected(selected);
    }

    protected AudioItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.duration = in.readLong();
        this.albumId = in.readInt();
        // One byte stands for the flag: any nonzero byte reads as true, and writeToParcel writes 1
        // or 0.
        this.selected = in.readByte() != 0;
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

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeLong(this.duration);
        dest.writeInt(this.albumId);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }
}
