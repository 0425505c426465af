/*
 * A vertical RecyclerView whose layout manager and adapter come only from setup. The public
 * setLayoutManager and setAdapter overrides ignore their arguments, so setup must be called before
 * the list shows anything.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

public class LongImageRecyclerView extends RecyclerView {
    public LongImageRecyclerView(Context context) {
        this(context, null);
    }

    public LongImageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongImageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @Deprecated
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // use default layout manager as vertical list
    }

    @Override
    @Deprecated
    public void setAdapter(RecyclerView.Adapter adapter) {
        // use internal adapter
    }

    /**
     * Installs a vertical LinearLayoutManager and a new LongImageAdapter through the superclass
     * methods, turns off item animations and returns the adapter.
     */
    public LongImageAdapter setup(ItemAdapter primaryAdapter, ItemAdapter secondaryAdapter,List<?> items) {
        super.setLayoutManager(new LinearLayoutManager(getContext()));
        LongImageAdapter adapter = new LongImageAdapter(this, primaryAdapter, secondaryAdapter);
        super.setAdapter(adapter);
        setItemAnimator(null);
        return adapter;
    }
}
