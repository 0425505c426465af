package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager whose smooth scrolls use SmoothScroller in place of the default scroller. The
 * scroller asks this manager for its scroll direction, so the two work as a pair.
 */
class SmoothLinearLayoutManager extends LinearLayoutManager {
    final VideoEditActivity host;

    public SmoothLinearLayoutManager(VideoEditActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.host = activity;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made on each call, because a started scroller cannot be reused for
        // another target.
        LinearSmoothScroller linearSmoothScroller = new SmoothScroller(this, recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        // Starting the scroller hands the animation to the RecyclerView, which scrolls until the
        // target position is on screen.
        startSmoothScroll(linearSmoothScroller);
    }
}
