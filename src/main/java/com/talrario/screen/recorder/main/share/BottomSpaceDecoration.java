/*
 * RecyclerView decoration that leaves a fixed gap of bottomSpace pixels under each item of the
 * share dialog's list.
 */
package com.talrario.screen.recorder.main.share;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BottomSpaceDecoration extends RecyclerView.ItemDecoration
    {
        private int bottomSpace;
        final ShareDialog owner;

        public BottomSpaceDecoration(ShareDialog shareDialog, int bottomSpace)
        {
            owner = shareDialog;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // Only the bottom offset is set, so items get no left, top or right spacing.
            outRect.set(0, 0, 0, this.bottomSpace);
        }
    }
