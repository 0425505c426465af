/*
 * Supplies a row count and creates and binds the views placed inside each list row.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.view.ViewGroup;

public abstract class ItemAdapter<T extends ItemViewHolder> {

    public abstract int getCount();

    public abstract T createItem(ViewGroup parent, int viewType);

    public abstract void bindItem(T holder, int position);
}
