package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screenrecorder.R;

/**
 * Single-column list; the column argument is ignored.
 */
public abstract class LinearPickerFragment<T extends MediaEntity> extends AbstractPickerFragment {

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context, int column) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Bottom padding only, which leaves room below the last row.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.durec_picker_recyclerview_pb));
    }
}
