/*
 * Sets the spacing around items in a grid RecyclerView from the grid width and a fixed column
 * width. Each item's offsets come from its span index and span size, while the first adapter
 * position and any invalid span get no offsets.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final PictureListFragment fragment;
    private int columns;
    private int gridWidth;
    private int columnWidth;
    private int topRowCount = 4;

    GridSpacingDecoration(PictureListFragment pictureListFragment, int width, int columns) {
        fragment = pictureListFragment;
        gridWidth = width;
        this.columns = columns;
        // Integer division, so width 1080 with 3 columns gives 360, and width 1000 with 3 columns
        // gives 333.
        this.columnWidth = width / columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        int span = 1;
        int column = 0;
        if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
            span = layoutParams.getSpanSize();
            column = layoutParams.getSpanIndex();
        }

        // Span data outside the grid, such as span 0 or a span wider than the column count, leaves
        // the offsets at zero.
        if(span < 1 || column < 0 || span > columns) {
            return;
        }

        if(position == 0) {
            return;
        }

        // With width 1080 and 3 columns, an item in column 1 with span 1 gets left 1080 - 360 =
        // 720 and right 360 + 360 = 720.
        outRect.left = gridWidth - (columnWidth * column);
        outRect.right = columnWidth + (columnWidth * ((column + span) - 1));
        // Only positions 1 to 3 get a top offset, since position 0 has already returned.
        if(position < topRowCount) {
            outRect.top = gridWidth;
        }
        outRect.bottom = gridWidth;
    }
}
