/*
 * Loads MP4 videos from the external MediaStore video table and feeds them into BaseMediaLoader's
 * grouping. Rows come newest first, and both the query and resolveType accept only video/mp4.
 * getBucketInfo groups rows by bucket id and display name, and buildVideoItem turns each row into
 * a VideoItem. When folders are selected the query is limited to those buckets, and loader id 2 is
 * the default that also builds the all-videos group.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.picture.picker.callback.QueryArgsBuilder;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;
import com.talrario.screenrecorder.R;

import java.util.List;

public class VideoLoader extends BaseMediaLoader {

    /**
     * Holds every column that the base class, getBucketInfo and buildVideoItem read. Dropping a
     * column makes getColumnValue return its default; dropping DATA makes every row be skipped.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
    };
    private List<String> selectedFolders;

    @Override
    public MediaEntity createItem(MediaEntity baseItem, Cursor data) {
        return buildVideoItem(baseItem, data);
    }

    public VideoLoader(Context context) {
        super(context);
    }

    public void setSelectedFolders(List<String> selectedFolders) {
        this.selectedFolders = selectedFolders;
    }

    @Override
    public Uri getUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public String getSelection() {
        // With folders selected, the result looks like bucket_id IN ('A') AND bucket_display_name
        // IN ('B') AND (mime_type=?), where A and B come from QueryArgsBuilder. Without folders it
        // is just mime_type=?. Either way exactly one placeholder is left for getSelectionArgs.
        StringBuilder selections = new StringBuilder();
        if (selectedFolders != null && selectedFolders.size() > 0) {
            Pair<String, String> j = QueryArgsBuilder.buildQueryArgs(selectedFolders);
            selections.append(MediaStore.Video.Media.BUCKET_ID)
                    .append(" IN ('").append(j.first).append("') AND ")
                    .append(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                    .append(" IN ('").append(j.second).append("') AND (");
        }
        selections.append(MediaStore.Files.FileColumns.MIME_TYPE)
                .append("=?");
        if (selectedFolders != null && selectedFolders.size() > 0) {
            selections.append(")");
        }
        return selections.toString();
    }

    @Override
    public String[] getSelectionArgs() {

        // Single argument that fills the one ? that getSelection always ends with.
        String mp4Mime = "video/mp4";

        return new String[]{mp4Mime};
    }

    @Override
    public String getSortOrder() {
        // Newest first, so the first row fillItems sees for each bucket is that bucket's newest
        // video, and it becomes the group's cover.
        return MediaStore.Video.Media.DATE_ADDED + " DESC";
    }

    @Override
    public String getAllTitle() {
        return getContext().getString(R.string.durec_all_videos);
    }

    @Override
    public boolean isDefaultBucket(int loaderId) {
        // Only loader id 2, the unfiltered video loader from LoaderFactory, builds the all-videos
        // group and uses getBucketIndex priorities.
        return loaderId == 2;
    }

    @Override
    public boolean isBucketed() {
        return true;
    }

    @Override
    public int getBucketIndex(String bucket) {

        // 剪辑 && 处理相册
        if (TextUtils.equals(bucket, "recordmaster") ||
                TextUtils.equals(bucket, "VideoEdit")) {
            return 5;
        }

        return 6;// 第六优先
    }

    public VideoItem buildVideoItem(MediaEntity baseItem, Cursor data) {
        // Missing or unreadable columns fall back to an empty name, zero duration and zero width
        // and height.
        String name = (String) getColumnValue(data, MediaStore.Video.Media.DISPLAY_NAME, "");
        long duration = (Long) getColumnValue(data, MediaStore.Video.Media.DURATION, 0L);
        int width = (Integer) getColumnValue(data, MediaStore.Video.Media.WIDTH, 0);
        int height = (Integer) getColumnValue(data, MediaStore.Video.Media.HEIGHT, 0);

        return new VideoItem(baseItem, name, duration, width, height);
    }

    @Override
    public MediaType resolveType(String path, String mimeType) {
        String mimeTypeMp4 = "video/mp4";

        // Exact, case-sensitive match. Rows with any other MIME type are dropped by fillItems,
        // even though the query already filters on the same type.
        if (TextUtils.equals(mimeType, mimeTypeMp4)) {
            return MediaType.VIDEO;
        }
        return MediaType.INVALID;
    }

    @Override
    public Pair<String, String> getBucketInfo(Cursor cursor) {
        // The defaults are "-1" and "", and an empty bucket name makes fillItems skip the row.
        String bucketId = (String) getColumnValue(cursor, MediaStore.Video.Media.BUCKET_ID, "-1");
        String bucketName = (String) getColumnValue(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "");

        return new Pair<>(bucketId, bucketName);
    }
}
