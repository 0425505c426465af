/*
 * Pushes the fragment's visibleItems to the grid on the UI thread: the first run creates and
 * attaches the adapter, and later runs only notify it. It then picks the list state. A detached
 * fragment is left untouched.
 */
package com.talrario.screen.recorder.main.picture;

class UpdateAdapterRunnable implements Runnable {
    final PictureListFragment fragment;

    UpdateAdapterRunnable(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (fragment.adapter == null) {
                fragment.adapter = new PictureAdapter(fragment);
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            // Size 1 means only the placeholder is left, so the list and the empty message are
            // shown together.
            if (fragment.visibleItems.size() == 1) {
                fragment.setViewState(ListState.HALF_EMPTY);
            } else {
                fragment.setViewState(ListState.NORMAL);
            }
        }
    }
}
