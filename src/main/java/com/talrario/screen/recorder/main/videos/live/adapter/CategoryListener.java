/*
 * Callback that receives the item whose category chip was tapped.
 */
package com.talrario.screen.recorder.main.videos.live.adapter;

import com.talrario.screen.recorder.main.videos.live.data.SortableItem;

public interface CategoryListener {
    void onCategorySelected(SortableItem data);
}
