/*
 * Gives every RecyclerView item the same margin on all four sides, taken from the picture list
 * image margin dimension.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screenrecorder.R;

class ImageSpacingDecoration extends RecyclerView.ItemDecoration {

    final StaggeredPickerBase fragment;

    ImageSpacingDecoration(StaggeredPickerBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                           RecyclerView.State state) {
        // The size is read through the fragment on each call, so the fragment must be attached to
        // supply its resources.
        int px = fragment.getResources().getDimensionPixelSize(R.dimen.durec_picture_list_image_margin);
        outRect.set(px, px, px, px);
    }
}
