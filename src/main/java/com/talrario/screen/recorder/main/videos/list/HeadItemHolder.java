/*
 * Shows one row of the header's drop-down list. Each row's label comes from the header holder's
 * count-text builder, using the entry's type index and count.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;
import com.talrario.screenrecorder.R;

class HeadItemHolder {
    final PictureTitleAdapter adapter;
    TextView countText;

    HeadItemHolder(PictureTitleAdapter adapter, View view) {
        this.adapter = adapter;
        this.countText = view.findViewById(R.id.durec_head_item_count);
    }

    /**
     * For example, index 1 with countA 3 gives the plural original-count string. A countA of 1 or
     * 0 gives the singular string.
     */
    void bind(CardCounters front) {
        this.countText.setText(this.adapter.owner.buildCountText(front.index, front.countA));
    }
}
