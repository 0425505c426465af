/*
 * Adds a fixed gap below every item in a RecyclerView list. The gap size comes from a dimension
 * resource or from a pixel value given to the constructor.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screenrecorder.R;

public class LocalVideoItemDecoration extends RecyclerView.ItemDecoration {

    private int itemMargin;

    public LocalVideoItemDecoration(Context context) {
        Resources resources = context.getResources();
        itemMargin = resources.getDimensionPixelSize(R.dimen.durec_local_video_item_margin);
    }

    public LocalVideoItemDecoration(Context context, int px) {
        itemMargin = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top, left and right keep the zeroed values RecyclerView passes in, so items get space
        // only beneath them.
        outRect.bottom = itemMargin;
    }
}
