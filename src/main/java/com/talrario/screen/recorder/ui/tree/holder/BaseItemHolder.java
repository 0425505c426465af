package com.talrario.screen.recorder.ui.tree.holder;

import android.view.View;

import com.talrario.screen.recorder.ui.listener.TargetListAdapter;
import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;

/**
 * One row of a TargetListAdapter: inflates its layout, binds its views and, through showArrow,
 * expands or collapses its node.
 */
public abstract class BaseItemHolder {
    TargetListAdapter adapter;
    private TargetViewHolder item;
    private int position;

    public abstract int getLayoutId();

    public abstract void bindViews(View rootView);

    public abstract void animateArrow(boolean expand);

    public abstract void updateArrowIcon();

    public void attach(TargetListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(Object data, int position) {
        this.item = (TargetViewHolder) data;
        this.position = position;
    }

    /**
     * Expands a collapsed node, or collapses an expanded one.
     */
    public void showArrow() {
        if (adapter != null) {
            adapter.toggle(this);
        }
    }

    public TargetViewHolder getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
