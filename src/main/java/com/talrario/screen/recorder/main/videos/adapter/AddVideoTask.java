/*
 * Runs on the main thread after LoadVideoTask builds a video's info. It adds the video as a new
 * card to the fragment's full list and, if the current filter allows it, to the shown list,
 * keeping the headers, adapter and empty state in step.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;

class AddVideoTask implements Runnable {
    final LoadVideoTask owner;
    final LocalVideoInfo video;

    AddVideoTask(LoadVideoTask owner, LocalVideoInfo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void run() {
        // Skipped when the fragment is no longer attached, since its views and lists may not be
        // usable then.
        if (owner.fragment.isAdded()) {
            CardItem item = new CardItem();
            item.setType(1);
            item.setData(video);
            int index = owner.fragment.firstVideoIndex(owner.fragment.videoItems);
            owner.fragment.videoItems.add(index, item);
            owner.fragment.buildSectionHeaders();
            // Headers were rebuilt from videoItems, so the row at position 0 is rebound.
            owner.fragment.adapter.notifyItemChanged(0);
            int limit = owner.fragment.adapter.getLimit();
            // A limit of 0 admits any video; otherwise only a video whose source equals the limit
            // is shown. For example, with limit 2 a video of source 1 joins videoItems only.
            if (limit == 0 || limit == video.source) {
                int displayIndex = owner.fragment.firstVideoIndex(owner.fragment.displayItems);
                owner.fragment.displayItems.add(displayIndex, item);
                owner.fragment.adapter.notifyItemInserted(displayIndex);
                owner.fragment.showListState(LoadState.NORMAL);
                // The list scrolls to the inserted card so the new video can be seen.
                owner.fragment.recyclerView.scrollToPosition(displayIndex);
            }
            owner.fragment.updateSpaceText();
        }
    }
}
