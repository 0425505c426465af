/*
 * Keeps the media folders and a shared, ordered list of selected media items for a RecyclerView
 * adapter, with folderIndex choosing which folder's items are current. Selection is an ordered
 * list compared by equals, so indexOfItem gives an item's place in the order it was picked.
 * setFolderIndex must name an existing folder before getCurrentItems or getCurrentPaths run,
 * because both index folders directly.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base media adapter
 */

public abstract class BaseMediaAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Index into folders of the folder being shown; it starts at 0, so the first folder is current
     * until setFolderIndex changes it.
     */
    public int folderIndex = 0;

    protected List<MediaGroup> folders = new ArrayList<>();

    protected List<MediaEntity> selected = new ArrayList<>();

    public boolean isSelected(MediaEntity item) {
        return getSelectedList().contains(item);
    }

    public int indexOfItem(MediaEntity item) {
        return getSelectedList().indexOf(item);
    }

    /**
     * Removes the first equal entry if present, otherwise appends, so picking A then B gives A
     * index 0 and B index 1, and un-picking A moves B to 0.
     */
    public void toggleSelected(MediaEntity item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else {
            selected.add(item);
        }
    }

    public void clearSelected() {
        selected.clear();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void setFolderIndex(int index) {
        this.folderIndex = index;
    }

    public List<MediaEntity> getCurrentItems() {
        return folders.get(folderIndex).getItems();
    }

    /**
     * Paths come out in the same order as the current folder's items.
     */
    public List<String> getCurrentPaths() {
        List<String> paths = new ArrayList<>(getCurrentItems().size());
        for (MediaEntity item : getCurrentItems()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    public List<MediaEntity> getSelectedList() {
        return selected;
    }

    /**
     * Searches only the first folder's items; TextUtils.equals also matches a null path to an item
     * whose path is null, and null is returned when nothing matches.
     */
    public MediaEntity findByPath(String path) {
        for (MediaEntity item : (List<MediaEntity>) folders.get(0).getItems()) {
            if (TextUtils.equals(path, item.getPath())) {
                return item;
            }
        }
        return null;
    }

}
