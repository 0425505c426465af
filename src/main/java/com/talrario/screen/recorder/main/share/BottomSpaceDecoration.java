package com.talrario.screen.recorder.main.share;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the same gap under every item, including the last.
 */
class BottomSpaceDecoration extends RecyclerView.ItemDecoration
    {
        private int bottomSpace;
        final ShareDialog owner;

        public BottomSpaceDecoration(ShareDialog paramShareDialog, int paramInt)
        {
            owner = paramShareDialog;
            bottomSpace = paramInt;
        }

        @Override
        public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
        {
            // Only the bottom inset is set; left, top and right stay 0.
            paramRect.set(0, 0, 0, this.bottomSpace);
        }
    }
