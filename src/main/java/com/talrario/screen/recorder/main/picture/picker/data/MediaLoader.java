package com.talrario.screen.recorder.main.picture.picker.data;

import android.database.Cursor;
import android.support.v4.util.Pair;

import com.talrario.screen.recorder.main.picture.picker.callback.ResultCallback;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;

/**
 * Contract for turning MediaStore cursor rows into items of type R and grouping them into buckets.
 */
public interface MediaLoader<R extends MediaEntity> {
    void fillItems(Cursor cursor, ResultCallback callback);

    /**
     * May return null; AudioLoader does so for a path without a folder.
     */
    Pair<String, String> getBucketInfo(Cursor data);

    /**
     * Builds the subtype from a base entity and the cursor's current row.
     */
    R createItem(MediaEntity mediaEntity, Cursor cursor);

    /**
     * checks whether the given bucket is the default bucket
     *
     * @param bucketIndex to be used to check
     * @return {@code true} if passed in bucket is default, {@code false} otherwise
     */
    boolean isDefaultBucket(int bucketIndex);

    /**
     * checks whether data should be classified into multiple buckets or not
     *
     * @return {@code true} if data should be classified, {@code false} otherwise
     */
    boolean isBucketed();

    int getBucketIndex(String bucketId);


    String getAllTitle();

    MediaType resolveType(String path, String mimeType);
}
