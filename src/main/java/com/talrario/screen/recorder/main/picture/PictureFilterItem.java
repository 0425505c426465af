package com.talrario.screen.recorder.main.picture;

/**
 * One entry of the filter popup: a list type with the number of loaded pictures of that type.
 * order is the entry's place in the popup, counted from 1.
 */
class PictureFilterItem {
    final PictureListFragment fragment;
    PictureListType type;
    int count;
    int order;

    PictureFilterItem(PictureListFragment fragment) {
        this.fragment = fragment;
    }
}
