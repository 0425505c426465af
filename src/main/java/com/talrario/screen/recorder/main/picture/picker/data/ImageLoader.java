/*
 * Describes a MediaStore images query and turns its rows into FolderItem objects carrying width
 * and height. The selection keeps JPEG and PNG types, plus GIF after setIncludeGifs(true), and can
 * be restricted to the buckets of folders given to setFolders. Both setters must run before
 * getSelection and getSelectionArgs are read, since the placeholder count and the argument count
 * must agree. Rows are grouped by MediaStore bucket id and name, getBucketIndex ranks a few named
 * bucket ids ahead of the rest, and sortGroup orders a group's items with BucketComparator.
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
import com.talrario.screen.recorder.main.picture.picker.entity.SortedMediaGroup;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ImageLoader extends BaseMediaLoader {
    private List<String> folders;

    @Override
    public MediaEntity createItem(MediaEntity mediaEntity, Cursor cursor) {
        return buildImageItem(mediaEntity, cursor);
    }

    /**
     * Off by default, which gives three MIME placeholders and three arguments; when on, four of
     * each.
     */
    private boolean includeGifs;

    private static final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT};

    public ImageLoader(Context context) {
        super(context);
    }

    public void setIncludeGifs(boolean mIncludeGifs) {
        this.includeGifs = mIncludeGifs;
    }

    public void setFolders(List<String> folders) {
        this.folders = folders;
    }

    @Override
    public Uri getUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }


    @Override
    public String[] getProjection() {
        return projection;
    }

    @Override
    public String getSelection() {
        try {
            StringBuilder selection = new StringBuilder();
            // restrict to the buckets of the given folders
            if (folders != null && folders.size() > 0) {
                Pair<String, String> queryArgs = QueryArgsBuilder.buildQueryArgs(folders);
                selection.append(MediaStore.Images.Media.BUCKET_ID).append(" IN ").append("('").append(queryArgs.first).append("') AND ")
                        .append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append(" IN ").append("('").append(queryArgs.second).append("') AND (");
            }
            // The MIME alternatives are joined by OR. When a folder prefix exists they sit inside
            // parentheses closed below, so the AND applies to the whole group and not just the
            // first alternative.
            selection.append(MediaStore.Images.Media.MIME_TYPE + "=?")
                    .append(" or ").append(MediaStore.Images.Media.MIME_TYPE + "=?")
                    .append(" or ").append(MediaStore.Images.Media.MIME_TYPE + "=? ");
            if (includeGifs) {
                selection.append(" or ").append(MediaStore.Images.Media.MIME_TYPE + "=?");
            }
            if (folders != null && folders.size() > 0) {
                selection.append(")");
            }
            return selection.toString();
        } catch (NullPointerException e) {
            throw e;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    @Override
    public String[] getSelectionArgs() {
        // Argument order must follow the placeholders in getSelection, with image/gif present only
        // when includeGifs is set.
        if (includeGifs) {
            return new String[]{
                    "image/jpeg",
                    "image/png",
                    "image/jpg",
                    "image/gif",
            };
        }
        return new String[]{"image/jpeg", "image/png", "image/jpg"};
    }

    @Override
    public String getSortOrder() {
        return MediaStore.Images.Media.DATE_ADDED + " DESC";
    }


    /**
     * Sorts the items of the group with a {@link BucketComparator}.
     */
    @Override
    public void sortGroup(SortedMediaGroup mediaGroup) {
        Collections.sort(mediaGroup.getItems(), new BucketComparator(this));
    }


    /**
     * For /a/b/c.jpg this returns b; a path with no parent directory, such as c.jpg, returns an
     * empty string.
     */
    final String getParentFolderName(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        return parentFile == null ? "" : parentFile.getName();
    }

    @Override
    public String getAllTitle() {
        return getContext().getString(R.string.__picker_all_image);
    }

    @Override
    public boolean isDefaultBucket(int bucketIndex) {
        return bucketIndex == 0;
    }

    @Override
    public boolean isBucketed() {
        return true;
    }

    /**
     * Three named bucket ids map to 0, 1 and 2, and any other id maps to 4, so 3 is never produced
     * here; only index 0 counts as the default bucket.
     */
    @Override
    public int getBucketIndex(String bucketId) {
        int bucketIndex;
        if (TextUtils.equals(bucketId, "RecordMasterScreenshots")) {
            bucketIndex = 0;
        } else if (TextUtils.equals(bucketId, "RecordMasterEdit")) {
            bucketIndex = 1;
        } else if (TextUtils.equals(bucketId, "Screenshots")) {
            bucketIndex = 2;
        } else {
            bucketIndex = 4;
        }
        return bucketIndex;
    }

    public FolderItem buildImageItem(MediaEntity entity, Cursor data) {
        int width = (int) getColumnValue(data, MediaStore.Images.Media.WIDTH, 0);
        int height = (int) getColumnValue(data, MediaStore.Images.Media.HEIGHT, 0);

        return new FolderItem(entity, width, height);
    }


    @Override
    public MediaType resolveType(String path, String mimeType) {
        // Accepts GIF whatever includeGifs says and ignores the path; only the four listed MIME
        // types give IMAGE.
        return (TextUtils.equals(mimeType, "image/gif")
                || TextUtils.equals(mimeType, "image/jpeg")
                || TextUtils.equals(mimeType, "image/jpg")
                || TextUtils.equals(mimeType, "image/png"))
                ? MediaType.IMAGE : MediaType.INVALID;
    }

    @Override
    public Pair<String, String> getBucketInfo(Cursor data) {
        // Passes -1 and an empty string as the defaults for the bucket id and name.
        String bucketId = (String) getColumnValue(data, MediaStore.Images.Media.BUCKET_ID, "-1");
        String bucketName = (String) getColumnValue(data, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "");
        return new Pair<>(bucketId, bucketName);
    }

}
