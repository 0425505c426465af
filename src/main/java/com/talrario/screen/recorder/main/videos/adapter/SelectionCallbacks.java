package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screenrecorder.R;

/**
 * Connects the video adapter's list callbacks to LocalVideosFragment: starting selection, updating
 * the selected-count label, removing cards, changing the shown count and looking up a video's
 * index by path.
 */
class SelectionCallbacks implements ListCallback {
    final LocalVideosFragment fragment;

    SelectionCallbacks(LocalVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionStart() {
        fragment.enterBatchMode();
    }

    @Override
    public void onSelectionChanged(int count) {
        fragment.batchSelectCountView.setText(fragment.getString(R.string.durec_selected_count, String.valueOf(count)));
    }

    @Override
    public boolean isSelectable() {
        // Items can be selected only while the fragment is attached.
        return fragment.isAdded();
    }

    @Override
    public void onItemRemoved(int position) {
        // The card is read before it is removed from displayItems. That one object is then removed
        // from videoItems as well, so the two lists stay in step.
        CardItem item = (CardItem) fragment.displayItems.get(position);
        fragment.videoItems.remove(item);
        fragment.displayItems.remove(position);
        fragment.adapter.notifyItemRemoved(position);
        fragment.buildSectionHeaders();
        // Headers are rebuilt after the removal and row 0 is rebound to match.
        fragment.adapter.notifyItemChanged(0);
    }

    @Override
    public void onCountChanged(int count) {
        fragment.refreshDisplayList(count);
    }

    @Override
    public int indexOfPath(String path) {
        return fragment.indexOfVideo(path);
    }
}
