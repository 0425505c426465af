/*
 * Puts spacing to the right of every item and to the left of the first only, so neighbours are one
 * gap apart and the row has an equal gap at each end.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                                RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = spacing;
        }
        outRect.right = spacing;
    }
}
