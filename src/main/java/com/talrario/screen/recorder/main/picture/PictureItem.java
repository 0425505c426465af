/*
 * Picture entry for the local list that adds a list type and a selection flag to FolderItem.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;

class PictureItem extends FolderItem {
    final PictureListFragment fragment;
    public PictureListType listType;
    public boolean selected;

    PictureItem(PictureListFragment pictureListFragment) {
        fragment = pictureListFragment;
    }
}
