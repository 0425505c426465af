/*
 * Opens the picture previewer on a tap and reports the preview, plus a GIF label when the tapped
 * item is a GIF.
 */
package com.talrario.screen.recorder.main.picture;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.report.AnalyticsReporter;

import java.util.ArrayList;
import java.util.Iterator;

class PickerItemClickListener implements View.OnClickListener {
    final PictureViewHolder holder;
    final PictureAdapter fragmentOwner;

    PickerItemClickListener(PictureViewHolder pictureViewHolder, PictureAdapter ownerAdapter) {
        holder = pictureViewHolder;
        fragmentOwner = ownerAdapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // Without an adapter position the click is ignored.
        if (position != RecyclerView.NO_POSITION) {
            // Null items and items with an empty path are left out of the preview list.
            ArrayList<String> arrayList = new ArrayList<>();
            Iterator<PictureItem> iterator = holder.adapter.host.visibleItems.iterator();
            while (iterator.hasNext()) {
                PictureItem item = iterator.next();
                if (item != null && !TextUtils.isEmpty(item.getPath()))
                    arrayList.add(item.getPath());
            }
            // With no usable path the previewer is not opened and no preview is reported.
            if (arrayList.size() > 0) {
                // The adapter position is reduced by one, so position 3 opens at index 2, and
                // position 0 opens at index 0.
                PickerFactory.create().setPreviewPaths(arrayList).setCurrentItem(position > 0 ? position - 1 : 0).start(holder.adapter.host.getActivity());
                holder.adapter.host.reportPreview();
            }
            // Here the unshifted adapter position indexes visibleItems, unlike the previewer index
            // above.
            PictureItem pictureItem = (PictureItem) holder.adapter.host.visibleItems.get(position);
            if (pictureItem != null && pictureItem.listType == PictureListType.GIF) {
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details", "gif_click", "local");
            }
        }
    }
}
