/*
 * Handles taps and long presses on repair-video rows for VideoListAdapter. A long press outside
 * select mode turns select mode on and selects the row, and a tap inside select mode flips that
 * row's selection. Each flip updates both the item's selected flag and the adapter's shared
 * selectedPaths, then reports the new count to the adapter's ListCallback.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;

class AnimatorEndListener implements SelectionListener {
    final VideoListAdapter adapter;

    AnimatorEndListener(VideoListAdapter a) {
        adapter = a;
    }

    @Override
    public void onItemClick(int index, RepairVideoInfo item) {
        if (index != -1 && adapter.selectMode) {
            toggleSelection(index, item);
        }
    }

    @Override
    public void onItemLongClick(int index, RepairVideoInfo item) {
        if (index != -1 && !adapter.selectMode) {
            adapter.selectMode = true;
            // The full rebind comes first so every row redraws in select mode before this row is
            // toggled.
            adapter.notifyDataSetChanged();
            toggleSelection(index, item);

            if (adapter.listener != null) {
                adapter.listener.onSelectionStart();
            }
        }
    }

    private void toggleSelection(int index, RepairVideoInfo item) {
        if (item.selected) {
            item.selected = false;
            adapter.selectedPaths.remove(item.path);
        } else {
            item.selected = true;
            adapter.selectedPaths.add(item.path);
        }
        adapter.notifyItemChanged(index);

        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(adapter.selectedPaths.size());
        }
    }
}
