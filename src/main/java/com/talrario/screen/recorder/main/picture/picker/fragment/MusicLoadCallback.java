package com.talrario.screen.recorder.main.picture.picker.fragment;

import com.talrario.screen.recorder.main.picture.picker.callback.ResultCallback;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

import java.util.List;

class MusicLoadCallback implements ResultCallback {

    final LocalMusicFragment fragment;

    MusicLoadCallback(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List items) {
        // Order matters: groups are sorted before being copied into the shared list, group 0 is
        // selected, then the selection is pruned against group 0's items before the redraw.
        // Selections found only in other groups are dropped.
        if (items != null && items.size() > 0) {
            fragment.showEmptyView(false);
            fragment.applySortedMusic(items);
            fragment.medias.clear();
            fragment.medias.addAll(items);
            fragment.adapter.setFolderIndex(0);
            fragment.retainSelected(((MediaGroup) items.get(0)).getItems());
            fragment.adapter.notifyDataSetChanged();
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(fragment.medias);
            }
        } else {
            // 此处展示无音乐的图标
            fragment.setEmptyResources(R.drawable.durec_no_music, R.string.durec_no_available_music);
            // Null or empty results show the no-music view and pass null to the callback; medias
            // keeps its previous contents. The report counts groups, 0 for null.
            fragment.showEmptyView(true);
            if (fragment.callback != null) {
                fragment.callback.onDataLoaded(null);
            }
        }
        // 上报加载的音乐信息
        AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "music_number",
                items == null ? String.valueOf(0) : String.valueOf(items.size()));

    }

}
