/*
 * Tap and long-press events for repair-video rows, each carrying the row position and its item.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;

public interface SelectionListener {
    void onItemClick(int position, RepairVideoInfo item);

    void onItemLongClick(int position, RepairVideoInfo item);
}
