/*
 * Holds one media item's id, path, int type, date added, size and MediaType, and travels between
 * components as a Parcelable through the MediaEntityCreator held in CREATOR. Equality and hashing
 * use only the id, so two entities with the same id but different paths count as one in sets and
 * lists.
 */
package com.talrario.screen.recorder.main.picture.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable, TypedItem {

    private int mediaId;
    private String path;
    private int type;
    private long dateAdded;
    private MediaType mediaType;
    private long size;

    /**
     * Reads fields in exactly the order writeToParcel writes them; mediaType is not in the parcel,
     * so an entity rebuilt here has a null mediaType.
     */
    protected MediaEntity(Parcel in) {
        mediaId = in.readInt();
        path = in.readString();
        type = in.readInt();
        dateAdded = in.readLong();
        size = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeLong(dateAdded);
        dest.writeLong(size);
    }

    /**
     * size is not taken here and stays 0 until setSize is called.
     */
    public MediaEntity(int mediaId, String path, int type, long dateAdded, MediaType mediaType){
        this.mediaId = mediaId;
        this.path = path;
        this.type = type;
        this.dateAdded = dateAdded;
        this.mediaType = mediaType;
    }

    public MediaEntity() {
    }

    public static final Creator<MediaEntity> CREATOR = new MediaEntityCreator();

    @Override
    public boolean equals(Object other) {
        // Entities are equal when their ids match, whatever their other fields hold; hashCode
        // returns that same id, which keeps the two consistent.
        return this == other || other instanceof MediaEntity && this.mediaId == ((MediaEntity)other).mediaId;
    }

    @Override
    public int hashCode() {
        return this.mediaId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
