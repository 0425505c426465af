/*
 * Base row holder for a watermark item. Binding attaches click handlers to the row's delete and
 * edit views, each holding the item and the action listener.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screenrecorder.R;

public abstract class PersonalizeViewHolder<T extends WatermarkItem> extends RecyclerView.ViewHolder {

    public PersonalizeViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item, final WatermarkActionListener listener) {
        itemView.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, listener, item));

        // Rebinding a recycled row sets new listeners, which replace the ones from the previous
        // item.
        itemView.findViewById(R.id.edit).setOnClickListener(new SelectClickListener(this, listener, item));
    }
}
