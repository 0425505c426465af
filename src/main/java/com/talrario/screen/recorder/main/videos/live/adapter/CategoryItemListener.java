/*
 * Passes a tapped position from a category holder to the adapter: it records the position as
 * selected and hands the matching item to the registered CategoryListener, then redraws all rows.
 */
package com.talrario.screen.recorder.main.videos.live.adapter;

class CategoryItemListener implements com.talrario.screen.recorder.main.videos.live.holder.PositionListener {

    final CategoryAdapter adapter;

    CategoryItemListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPositionSelected(int selectedPosition) {
        if (adapter.listener != null) {
            adapter.selectedPosition = selectedPosition;
            adapter.listener.onCategorySelected(adapter.categories.get(selectedPosition));
        }
        adapter.notifyDataSetChanged();
    }
}
