/*
 * RecyclerView adapter that shows the watermark list, with one row layout per watermark kind. The
 * item's class picks a view type, and the view type picks a registered factory that inflates the
 * holder. Binding then passes the item and the shared action listener to that holder.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

import java.util.List;
import java.util.Objects;

class PersonalizeAdapter extends RecyclerView.Adapter<PersonalizeViewHolder> {

    /**
     * Held by reference, not copied, so changes to this list must be followed by the usual
     * RecyclerView notify calls.
     */
    private final List<WatermarkItem> items;
    private SparseArray<ViewHolderFactory> viewHolderFactories = new SparseArray<>();
    private WatermarkActionListener listener;

    public PersonalizeAdapter(List<WatermarkItem> items) {
        Objects.requireNonNull(items);
        this.items = items;
        registerFactories();
    }

    // View type 0 is a text watermark, 1 an image watermark
    private void registerFactories() {
        viewHolderFactories.put(0, new TextViewHolderFactory(this));
        viewHolderFactories.put(1, new ImageViewHolderFactory(this));
    }

    @Override
    public PersonalizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 are registered, so any other type would give null here.
        return viewHolderFactories.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PersonalizeViewHolder holder, int position) {
        // The listener is read at bind time, so setListener affects only rows bound after it.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        WatermarkItem item = items.get(position);
        if (item instanceof TextWatermarkItem) {
            result = 0;
        } else if (item instanceof ImageWatermarkItem) {
            result = 1;
        } else {
            // An item that is neither a text nor an image watermark fails when its row is laid
            // out.
            throw new RuntimeException("no this type");
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(WatermarkActionListener listener) {
        this.listener = listener;
    }
}
