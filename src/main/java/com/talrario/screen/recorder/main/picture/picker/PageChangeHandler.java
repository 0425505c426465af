/*
 * On each new pager index, stores the path at that index as currentPath, taken from the same list
 * the fragment was built with. It then refreshes the option buttons and the selection counter for
 * that path.
 */
package com.talrario.screen.recorder.main.picture.picker;

import com.talrario.screen.recorder.main.picture.picker.fragment.SelectionListener;

import java.util.List;

class PageChangeHandler implements SelectionListener {

    final PicturePreviewActivity activity;
    final List paths;

    PageChangeHandler(PicturePreviewActivity activity, List paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onPick(int index) {
        this.activity.currentPath = (String) this.paths.get(index);
        this.activity.updateOptionsForPath(this.activity.currentPath);
        this.activity.updateSelectedIndex(this.activity.currentPath);
    }

}
