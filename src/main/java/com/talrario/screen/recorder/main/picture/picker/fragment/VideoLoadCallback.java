package com.talrario.screen.recorder.main.picture.picker.fragment;

import com.talrario.screen.recorder.main.picture.picker.callback.ResultCallback;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screenrecorder.R;

import java.util.List;

class VideoLoadCallback implements ResultCallback {

    final VideoPickerFragment fragment;

    VideoLoadCallback(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List items) {
        // Same order as the music load, but without sorting. The shared list is refilled in place,
        // group 0 is selected, and the selection is pruned to group 0's items before the redraw.
        if (items != null && items.size() > 0) {
            fragment.showEmptyView(false);
            fragment.medias.clear();
            fragment.medias.addAll(items);
            fragment.adapter.setFolderIndex(0);
            fragment.retainSelected(((MediaGroup) items.get(0)).getItems());
            fragment.adapter.notifyDataSetChanged();
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(fragment.medias);
            }
        } else {
            // 此处展示无视频的图标
            fragment.setEmptyResources(R.drawable.durec_no_video_icon, R.string.durec_no_available_video);
            // Null or empty results pass null to the callback; medias keeps its previous contents.
            fragment.showEmptyView(true);
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(null);
            }
        }
    }

}
