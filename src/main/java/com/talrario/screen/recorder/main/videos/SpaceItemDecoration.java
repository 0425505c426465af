/*
 * Gives each RecyclerView item a bottom gap of bottomSpacing pixels and no other inset, so rows
 * are spaced out vertically.
 */
package com.talrario.screen.recorder.main.videos;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final VideoEditResultActivity host;
    private int bottomSpacing;

    public SpaceItemDecoration(VideoEditResultActivity host, int bottomSpacing) {
        super();
        this.host = host;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is set in full, so the left, top and right insets are zero, and the last item
        // gets the same bottom gap.
        rect.set(0, 0, 0, bottomSpacing);
    }
}
