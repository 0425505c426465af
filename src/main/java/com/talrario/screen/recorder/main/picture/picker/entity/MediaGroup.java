package com.talrario.screen.recorder.main.picture.picker.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A bucket of media items. Its own type value is separate from the types of its items.
 */
public class MediaGroup<T extends MediaEntity> implements TypedItem {
    private String bucketId;
    private String bucketName;
    private String bucketPath;
    private long dateAdded;
    protected List<T> items = new ArrayList<>();
    private int type;

    public MediaGroup() {
    }

    /**
     * Groups are equal only when both have a non-empty bucketId, the ids match and the bucketPaths
     * match. A group with an empty bucketId equals only itself.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof MediaGroup) {
            boolean hasBucketId = !TextUtils.isEmpty(this.bucketId);
            boolean otherHasBucketId = !TextUtils.isEmpty(((MediaGroup<?>)other).bucketId);
            if (hasBucketId && otherHasBucketId && TextUtils.equals(this.bucketId, ((MediaGroup<?>)other).bucketId)) {
                return TextUtils.equals(this.bucketPath, ((MediaGroup<?>)other).bucketPath);
            }
        }

        return false;
    }

    /**
     * Empty id and empty path hash to 0. With both set, the hash is id hash * 31 + path hash.
     * Equal groups share id and path, so they always hash alike.
     */
    @Override
    public int hashCode() {
        int result;
        if (TextUtils.isEmpty(this.bucketId)) {
            if (TextUtils.isEmpty(this.bucketPath)) {
                result = 0;
            } else {
                result = this.bucketPath.hashCode();
            }
        } else {
            result = this.bucketId.hashCode();
            if (!TextUtils.isEmpty(this.bucketPath)) {
                result = result * 31 + this.bucketPath.hashCode();
            }
        }

        return result;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself, so later addItem calls write into the caller's list.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
