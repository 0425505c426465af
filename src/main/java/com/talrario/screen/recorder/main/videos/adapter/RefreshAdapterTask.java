/*
 * Attaches or refreshes the fragment's video list on the main thread, then shows the normal state
 * or the half-empty state.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.content.Context;

import com.talrario.screen.recorder.main.gallery.LocalVideoItemDecoration;

class RefreshAdapterTask implements Runnable {
    final LocalVideosFragment fragment;

    RefreshAdapterTask(LocalVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            // The first run builds the adapter and adds the item decoration. Later runs only
            // notify of data changes, so the decoration is never added twice.
            if (fragment.adapter == null) {
                Context context = fragment.getContext();
                fragment.recyclerView.addItemDecoration(new LocalVideoItemDecoration(context));
                fragment.adapter = new VideoListAdapter(context, fragment.videoItems, fragment.displayItems, fragment.sectionHeaders);
                fragment.adapter.setListener(fragment.adapterListener);
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            // HALF_EMPTY is used when the shown list holds no videos; otherwise NORMAL.
            if (fragment.hasNoVideos(fragment.displayItems)) {
                fragment.showListState(LoadState.HALF_EMPTY);
            } else {
                fragment.showListState(LoadState.NORMAL);
            }
        }
    }
}
