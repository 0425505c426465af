/*
 * Orders FolderItem entries for display. Items whose parent folder is RecordMasterEdit,
 * Screenshots or RecordMasterScreenshots are ranked as type 0. Lower types come first, and within
 * a type a newer dateAdded comes first. The ImageLoader is used only to get parent folder names
 * from item paths.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.text.TextUtils;

import java.util.Comparator;

class BucketComparator implements Comparator {

    final ImageLoader loader;

    BucketComparator(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: any element that is not a FolderItem throws ClassCastException here.
        return compareItems((FolderItem) o1, (FolderItem) o2);
    }

    public int compareItems(FolderItem item1, FolderItem item2) {
        int result = 0;
        String p1 = loader.getParentFolderName(item1.getPath());
        String p2 = loader.getParentFolderName(item2.getPath());

        int type1 = item1.getType();
        int type2 = item2.getType();

        // 截图和剪辑文件夹优先
        if (TextUtils.equals(p1, "RecordMasterEdit") ||
                TextUtils.equals(p1, "Screenshots") ||
                TextUtils.equals(p1, "RecordMasterScreenshots")
                ) {
            type1 = 0;
        }
        if (TextUtils.equals(p2, "RecordMasterEdit")
                || TextUtils.equals(p2, "Screenshots") ||
                TextUtils.equals(p2, "RecordMasterScreenshots")) {
            type2 = 0;
        }

        // Example: a Screenshots item with stored type 6 becomes 0 and sorts before an item of
        // type 5. Equal types with equal dates compare as 0.
        if (type1 > type2) {
            result = 1;
        } else if (type1 < type2) {
            result = -1;
        } else if (item1.getDateAdded() > item2.getDateAdded()) {// 按添加时间倒排
            result = -1;
        } else if (item1.getDateAdded() < item2.getDateAdded()) {
            result = 1;
        }

        return result;
    }
}
