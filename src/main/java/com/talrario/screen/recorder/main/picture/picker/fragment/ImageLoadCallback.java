/*
 * Pushes loaded image groups into an ImagePickerFragment. On a non-empty list it replaces the
 * fragment's medias, shows the first group and passes the data on. On a null or empty list it
 * shows the no-screenshots empty view and reports null.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import com.talrario.screen.recorder.main.picture.picker.callback.ResultCallback;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screenrecorder.R;

import java.util.List;

class ImageLoadCallback implements ResultCallback {

    final ImagePickerFragment fragment;

    ImageLoadCallback(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List data) {
        if (data != null && data.size() > 0) {
            fragment.showEmptyView(false);
            fragment.medias.clear();
            fragment.medias.addAll(data);
            // Folder 0 is data's first group, whose items go to retainSelected before the adapter
            // redraws.
            fragment.adapter.setFolderIndex(0);
            fragment.retainSelected(((MediaGroup) data.get(0)).getItems());
            fragment.adapter.notifyDataSetChanged();
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(data);
            }
        } else {
            fragment.setEmptyResources(R.drawable.durec_no_screenshots, R.string.durec_no_available_img);
            fragment.showEmptyView(true);
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(null);
            }
        }
    }
}
