/*
 * Passes a position change from the cloud card holders to the adapter's ListCallback as
 * onItemRemoved, and does nothing when no listener is set.
 */
package com.talrario.screen.recorder.main.videos.adapter;

class CountListener implements OnPositionChangedListener {
    final VideoListAdapter adapter;

    CountListener(VideoListAdapter a) {
        adapter = a;
    }

    @Override
    public void onPositionChanged(int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemRemoved(position);
        }
    }
}
