package com.talrario.screen.recorder.main.picture;

import android.support.v7.widget.GridLayoutManager;

class StitchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PictureListFragment fragment;

    StitchSpanSizeLookup(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // items of a non-zero view type take one column, everything else the whole row
        if (fragment.adapter != null && fragment.adapter.getItemViewType(position) != 0) {
            return 1;
        }
        // A span size of 3 fills the row only in a three-column grid. It also applies while the
        // adapter is still null.
        return 3;
    }
}
