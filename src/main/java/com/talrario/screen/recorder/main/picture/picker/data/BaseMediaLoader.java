/*
 * Turns a MediaStore cursor into album groups for the media picker. A subclass supplies the query
 * parts and the per-row hooks resolveType, getBucketInfo, createItem, getBucketIndex,
 * isDefaultBucket, isBucketed and getAllTitle. prepareQuery must run before the load so that
 * CursorLoader has the query to run. fillItems then walks the returned cursor, groups the rows by
 * bucket, may add an all-items group in front, sorts the list and hands it to the callback.
 * getColumnValue is the shared column reader that tolerates missing values, and the subclass hooks
 * use it as well.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.picture.picker.callback.PickerItemComparator;
import com.talrario.screen.recorder.main.picture.picker.callback.ResultCallback;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;
import com.talrario.screen.recorder.main.picture.picker.entity.SortedMediaGroup;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.FileUtils;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMediaLoader<R extends MediaEntity> extends CursorLoader implements MediaLoader, MediaQueryConfig {

    public BaseMediaLoader(Context context) {
        super(context);
    }

    /**
     * Copies the subclass's MediaQueryConfig answers into the CursorLoader, which builds its query
     * only from these setters. LoaderFactory calls this after setting the subclass options, so
     * folder or GIF choices made earlier are reflected in getSelection.
     */
    public void prepareQuery() {
        setUri(getUri());
        setProjection(getProjection());
        setSelectionArgs(getSelectionArgs());
        setSelection(getSelection());
        setSortOrder(getSortOrder());
    }

    /**
     * Groups the kept rows into one MediaGroup per bucket, and the first row of each group
     * supplies its cover, date and type. For the default loader id, every kept row also goes into
     * an "ALL" group that is put at the front before the final sort. Nothing is delivered when
     * resultCallback is null.
     */
    @Override
    public void fillItems(Cursor data, ResultCallback resultCallback) {
        List albumItems = new ArrayList<>();
        if (data != null && data.getCount() > 0) {
            SortedMediaGroup allItems = new SortedMediaGroup<>();
            if (isDefaultBucket(getId()) ) {
                allItems.setBucketPath(getAllTitle());
                allItems.setBucketId("ALL");
            }
            // Rewinds to before the first row, so the loop sees every row even if the cursor was
            // read earlier.
            data.moveToPosition(-1);

            while (data.moveToNext()) {
                String path;
                int id;
                long dateAdded;
                long size;
                MediaType mediaType;
                Pair<String, String> info;

                // A row is skipped when its path is empty, when its type resolves to INVALID, when
                // it has no bucket info or an empty bucket name, or when a required column is
                // missing, which makes getColumnIndexOrThrow throw IllegalArgumentException.
                try {
                    path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }

                    // The default picks the returned box type: 0 yields an Integer and 0L yields a
                    // Long, which matches these casts.
                    id = (Integer) getColumnValue(data, MediaStore.MediaColumns._ID, 0);
                    dateAdded = (Long) getColumnValue(data, MediaStore.MediaColumns.DATE_ADDED, 0L);
                    size = (Long) getColumnValue(data, MediaStore.MediaColumns.SIZE, 0L);
                    String mimeType = (String) getColumnValue(data, MediaStore.MediaColumns.MIME_TYPE, "");
                    mediaType = resolveType(path, mimeType);
                    if (mediaType == MediaType.INVALID) {
                        continue;
                    }

                    // extra info
                    info = getBucketInfo(data);
                    if (info == null) {
                        continue;
                    }
                    if (info != null && TextUtils.isEmpty(info.second)) {
                        continue;
                    }
                } catch (IllegalArgumentException e) {
                    continue;
                }

                // Rows share a group when albumItems.contains finds an equal MediaGroup, so
                // MediaGroup equality decides the grouping.
                MediaGroup group = new MediaGroup<>();
                group.setBucketId(info.first);
                group.setBucketPath(info.second);

                int priority;
                // The priority is stored as the entity's type. For the video loader with id 2, a
                // bucket named VideoEdit gets 5 and any other bucket gets 6. A non-default loader,
                // such as id 3, gives every row 4.
                if (isDefaultBucket(getId()) && isBucketed()) {
                    priority = getBucketIndex(info.second);
                } else {
                    priority = 4;// 第四优先
                }

                MediaEntity mediaItem = new MediaEntity();
                mediaItem.setMediaId(id);
                mediaItem.setPath(path);
                mediaItem.setMediaType(mediaType);
                mediaItem.setType(priority);
                mediaItem.setDateAdded(dateAdded);
                mediaItem.setSize(size);
                MediaEntity typeItem = createItem(mediaItem, data);
                // fill items
                if (!albumItems.contains(group)) {
                    // Only the first row of a new bucket reaches here. Its cover path goes into
                    // the group's bucket name, and its date and type become the group's. With the
                    // date-descending order that VideoLoader uses, this row is the newest one.
                    group.setBucketName(resolveCoverPath(typeItem));
                    group.addItem(typeItem);
                    group.setDateAdded(typeItem.getDateAdded());
                    group.setType(typeItem.getType());
                    albumItems.add(group);
                } else {
                    // indexOf uses the same MediaGroup equality as contains, so later rows of the
                    // bucket join the group that already exists.
                    int index = albumItems.indexOf(group);
                    MediaGroup mediaGroup = (MediaGroup) albumItems.get(index);
                    mediaGroup.addItem(typeItem);
                }
                if (isDefaultBucket(getId())) {
                    allItems.addItem(typeItem);
                }
            }

            // add default bucket item
            if (isDefaultBucket(getId()) && allItems.getItems().size() > 0) {
                // Sorting comes before the cover is taken, so the ALL group's cover is whichever
                // item sortGroup puts first.
                sortGroup(allItems);
                allItems.setBucketName(resolveCoverPath((MediaEntity) allItems.getItems().get(0)));
                albumItems.add(0, allItems);
            }
            if (resultCallback != null) {
                // The ALL group was inserted at index 0, but its position after this sort depends
                // on PickerItemComparator.
                Collections.sort(albumItems, new PickerItemComparator());
                resultCallback.onResult(albumItems);
            }
        }else{
            // With no rows, the outcome depends on the record directories. If there is more than
            // one entry and the last is empty, an empty result is delivered. If the last entry is
            // non-empty, a no_media_data event is reported and the directories go to
            // FileUtils.processDirs, with no callback. With one entry or none, nothing happens.
            String[] files = VideoEditPaths.getRecordDirs();
            if(files.length > 1) {
                // 最后一级目录为空时直接回调空结果
                if (TextUtils.isEmpty(files[files.length-1])) {
                    if (resultCallback != null) {
                        resultCallback.onResult(albumItems);
                    }
                } else {
                    AnalyticsReporter.getInstance().reportLabelEvent("category_base", "no_media_data", null);
                    FileUtils.processDirs(VideoEditPaths.getRecordDirs());
                }
            }
        }
    }

    /**
     * Public hook that orders the ALL group before its cover is chosen. It delegates to
     * SortedMediaGroup.sortItems, and a subclass may override it.
     */
    public void sortGroup(SortedMediaGroup group){
        group.sortItems();
    }

    /**
     * 获取封面地址
     *
     * @param entity  bean
     * @return path
     */
    private String resolveCoverPath(MediaEntity entity){
        String cover;
        // Album art is looked up by album id only for an AUDIO entity that is an AudioItem. Every
        // other entity uses its own file path as the cover.
        if (entity.getMediaType() == MediaType.AUDIO && entity instanceof AudioItem){
            int albumId;
            try {
                AudioItem item = (AudioItem) entity;
                albumId = item.getAlbumId();
            }catch (ClassCastException e){
                return null;
            }
            Cursor cursor = null;
            try {
                cursor = getContext().getContentResolver().query(
                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Albums._ID,MediaStore.Audio.Albums.ALBUM_ART},
                        MediaStore.Audio.Albums._ID+"=?",
                        new String[]{String.valueOf(albumId)},
                        null);
                // Starts empty, so an album with no matching row gives "". With several rows the
                // last row's ALBUM_ART wins, and that column may itself be null.
                cover = "";
                if (cursor != null){
                    while (cursor.moveToNext()){
                        // 封面
                        int colIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
                        cover = cursor.getString(colIndex);
                    }
                }
            }finally {
                // Closing in finally means an exception in the query or the loop does not leave
                // the cursor open.
                if (cursor != null){
                    cursor.close();
                }
            }
        }else {
            cover = entity.getPath();
        }
        return cover;
    }
    /**
     * 根据名字提取cursor内容
     *
     * @param data           cursor
     * @param columnName     键名
     * @param defaultVal     值缺省
     * @return columnName键对应的值
     */
    protected Object getColumnValue(Cursor data, String columnName, Object defaultVal) {
        // Returns defaultVal in three cases: the column is missing (IllegalArgumentException is
        // caught), the column is NULL, or a string fails to parse.
        Object result = defaultVal;

        try {
            int columnIndex = data.getColumnIndexOrThrow(columnName);
            int columnType = data.getType(columnIndex);

            // The runtime type of the default picks the getter. Integer columns convert only for
            // Long or Integer defaults, and float columns only for Float or Double defaults. Any
            // other pairing, such as an integer column read with a String default, returns the
            // default.
            switch (columnType) {
                case Cursor.FIELD_TYPE_INTEGER:
                    if (defaultVal instanceof Long) {
                        result = data.getLong(columnIndex);
                    } else if (defaultVal instanceof Integer) {
                        result = data.getInt(columnIndex);
                    }
                case Cursor.FIELD_TYPE_FLOAT:
                    if (defaultVal instanceof Float) {
                        result = data.getFloat(columnIndex);
                    } else if (defaultVal instanceof Double) {
                        result = data.getDouble(columnIndex);
                    }
                case Cursor.FIELD_TYPE_BLOB:
                    if (defaultVal instanceof Blob) {
                        result = data.getBlob(columnIndex);
                    }
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    // String columns are parsed into the default's type. For example, "1500" with
                    // default 0L gives Long 1500, while "abc" gives 0L back through
                    // NumberFormatException.
                    String string = data.getString(columnIndex);
                    try {
                        if (defaultVal instanceof String) {
                            result = string;
                        } else if (defaultVal instanceof Long) {
                            result = Long.valueOf(string);
                        } else if (defaultVal instanceof Integer) {
                            result = Integer.valueOf(string);
                        } else if (defaultVal instanceof Double) {
                            result = Double.valueOf(string);
                        } else if (defaultVal instanceof Float) {
                            result = Float.valueOf(string);
                        } else if (defaultVal instanceof Blob) {
                            result = data.getBlob(columnIndex);
                        }
                    } catch (NumberFormatException ignored) {
                        result = defaultVal;
                    }
                default:
                    break;
            }

        } catch (IllegalArgumentException ignored) {

        }

        return result;
    }

}
