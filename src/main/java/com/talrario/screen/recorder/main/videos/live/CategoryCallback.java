/*
 * Receives the result of a category request: either the parsed category list or the Volley error
 * that ended the request.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.SortableItem;

import java.util.List;

public interface CategoryCallback {
    void onCategoriesLoaded(List<SortableItem> itemList);
    void onError(VolleyError error);
}
