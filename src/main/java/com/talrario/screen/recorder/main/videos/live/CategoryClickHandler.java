/*
 * Switches the live video list to a category the user picked, and is the category adapter's
 * listener for the fragment it is given. It first reports time spent in the old category and
 * restarts the timer. It then stores the new category's rank as the game id, resets paging to the
 * first page, and reloads only the videos.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.talrario.screen.recorder.main.videos.live.adapter.CategoryListener;
import com.talrario.screen.recorder.main.videos.live.data.SortableItem;
import com.talrario.screen.recorder.utils.Logger;

class CategoryClickHandler implements CategoryListener {

    final LiveVideoFragment liveVideoFragment;

    CategoryClickHandler(LiveVideoFragment liveVideoFragment) {
        this.liveVideoFragment = liveVideoFragment;
    }

    @Override
    public void onCategorySelected(SortableItem category) {
        Logger.info("lvideeftgo", "category = " + category.getLabel());

        // Must run before gameId changes, so that the elapsed time is logged under the previous
        // category's id.
        liveVideoFragment.reportDuration();
        liveVideoFragment.startTime = System.currentTimeMillis();
        liveVideoFragment.gameId = category.getRank();
        liveVideoFragment.categoryName = category.getLabel();
        // A new category always starts again from page 1. The later load replaces the list instead
        // of appending to it.
        liveVideoFragment.page = 1;
        liveVideoFragment.updateState(LiveVideoFragment.STATE_CATEGORY_SELECTED);
        liveVideoFragment.loadVideos(false, false, true);
    }

}
