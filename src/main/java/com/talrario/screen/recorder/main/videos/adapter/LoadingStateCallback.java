/*
 * Switches the fragment's loading view and batch delete icon in response to selection callbacks;
 * LocalVideosFragment passes it to MediaActions.deleteVideos when a batch delete starts.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.view.View;

import com.talrario.screen.recorder.main.videos.OnSelectionListener;

class LoadingStateCallback implements OnSelectionListener {
    final LocalVideosFragment owner;

    LoadingStateCallback(LocalVideosFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSelectionModeChanged(boolean enable) {
        this.owner.exitBatchMode();
        if (this.owner.loadingView != null) {
            this.owner.loadingView.setVisibility(View.GONE);
        }
        this.owner.batchSelectIcon.setEnabled(true);
    }

    @Override
    public void onSelectionCleared() {
        // The icon stays disabled while loading shows, so delete cannot be tapped again until
        // onSelectionModeChanged re-enables it.
        if (this.owner.loadingView != null) {
            this.owner.loadingView.setVisibility(View.VISIBLE);
        }
        this.owner.batchSelectIcon.setEnabled(false);
    }
}
