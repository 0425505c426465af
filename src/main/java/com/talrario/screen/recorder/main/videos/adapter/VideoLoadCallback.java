package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.CardListCallback;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;

import java.util.ArrayList;

/**
 * Receives the loaded cards, appends them to the fragment's full list, rebuilds the headers and
 * shows the list with count 0.
 */
class VideoLoadCallback implements CardListCallback {
    final LocalVideosFragment fragment;

    VideoLoadCallback(LocalVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardsLoaded(ArrayList<CardItem> list) {
        fragment.videoItems.addAll(list);
        fragment.buildSectionHeaders();
        fragment.refreshDisplayList(0);
        // Only after this step does VideoEventReceiver act on created, deleted or save-location
        // broadcasts.
        fragment.batchMode = true;
    }
}
