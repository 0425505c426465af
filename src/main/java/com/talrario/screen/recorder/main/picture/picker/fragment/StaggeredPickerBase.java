/*
 * Gives picker fragments a vertical staggered grid with the requested number of columns, plus item
 * spacing from ImageSpacingDecoration.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class StaggeredPickerBase<T> extends AbstractPickerFragment {

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context, int spanCount) {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // This strategy lets the layout manager move items between spans to close the gaps that
        // items of different heights leave when they shift.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return layoutManager;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new ImageSpacingDecoration(this));
    }
}
