package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v7.widget.RecyclerView;

class PickerScrollListener extends RecyclerView.OnScrollListener {

    final AbstractPickerFragment fragment;

    PickerScrollListener(AbstractPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 30 pixels per step in either direction is the cutoff; slower steps and the idle state
        // take the second call.
        if (Math.abs(dy) > 30) {
            fragment.glideManager.pauseRequests();
        } else {
            fragment.glideManager.resumeRequests();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.glideManager.resumeRequests();
        }
    }

}
