/*
 * Handles the category result for the live video fragment: replaces the fragment's category list,
 * sorts it, takes the first entry's rank and label as the current game id and name, then requests
 * that game's videos with the refresh, append and cache flags captured when the request began. An
 * empty list is reported as a failed refresh; an error marks the load failed and reports it.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.SortableItem;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Fills the fragment'VolleyError categories, then picks the first one after sorting and loads its videos.
 */
class CategoryLoadCallback implements CategoryCallback {
    final LiveVideoFragment fragment;
    final boolean refresh;
    final boolean append;
    final boolean fromCache;

    CategoryLoadCallback(LiveVideoFragment fragment, boolean refresh, boolean append,
                         boolean fromCache) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.append = append;
        this.fromCache = fromCache;
    }

    @Override
    public void onCategoriesLoaded(List<SortableItem> list) {
        fragment.categories.clear();
        fragment.categories.addAll(list);
        if (fragment.categories.isEmpty()) {
            fragment.onRefreshFailed();
        } else {
            // Order comes from SortableItem's natural ordering, so the chosen category is the one
            // that compares smallest.
            Collections.sort(fragment.categories);
            if (fragment.categories.get(0) != null) {
                fragment.gameId = fragment.categories.get(0).getRank();
                fragment.categoryName = fragment.categories.get(0).getLabel();
                fragment.requestVideos(refresh, append, fromCache);
            } else {
                Logger.info("lvideeftgo", "The first category is null.....");
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        Logger.info("lvideeftgo", "loading category error");
        fragment.onLoadFailed(append, true);
        fragment.reportError(error);
    }
}
