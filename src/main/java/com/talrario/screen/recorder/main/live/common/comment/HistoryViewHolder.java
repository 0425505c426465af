/*
 * Holds the text view of one history row, so HistoryAdapter can set its text on each bind without
 * looking the view up again.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class HistoryViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    TextView textView;

    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        textView = itemView.findViewById(R.id.live_recycler_item);
    }
}
