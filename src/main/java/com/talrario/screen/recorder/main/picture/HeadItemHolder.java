/*
 * Holds the count label of a head item and fills it with text built by the adapter's holder from a
 * filter item's type and count.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class HeadItemHolder {
    final TitleListAdapter adapter;
    TextView countView;

    HeadItemHolder(TitleListAdapter titleListAdapter, View view) {
        adapter = titleListAdapter;
        countView = view.findViewById(R.id.durec_head_item_count);
    }

    void bind(PictureFilterItem filterItem) {
        countView.setText(adapter.holder.getCountText(filterItem.type, filterItem.count));
    }
}
