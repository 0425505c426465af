package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;

import java.util.List;

/**
 * Runs off the UI thread: scans the picture folders, rebuilds the items and groups, keeps the
 * selection that still exists and shows the current filter.
 */
class LoadCallback implements Runnable {
    final PictureListFragment fragment;

    LoadCallback(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<ImageInfo> infos = RecordingFileManager.scanImages(fragment.getContext());
        fragment.allItems.clear();
        for (ImageInfo info : infos) {
            fragment.allItems.add(fragment.createItem(info));
        }
        fragment.buildGroups();
        fragment.syncSelection();
        fragment.applyFilter(fragment.filter);
        fragment.refreshPanel();
    }
}
