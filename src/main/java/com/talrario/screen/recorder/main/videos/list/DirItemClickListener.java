/*
 * Turns a tap on a row of the header's popup list into a choice: the row's stored index goes to
 * the header's listener, then the popup closes and the click is reported.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;
import android.widget.AdapterView;

import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;

class DirItemClickListener implements AdapterView.OnItemClickListener {

    final VideoListHeaderHolder owner;

    DirItemClickListener(VideoListHeaderHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no item list the tap does nothing, and the popup stays open.
        if (owner.items != null) {
            int index = ((CardCounters) owner.items.get(position)).index;
            if (owner.dirListener != null) {
                owner.dirListener.onPosition(index);
            }
            owner.popupWindow.dismiss();
            owner.reportClick(index);
        }
    }
}
