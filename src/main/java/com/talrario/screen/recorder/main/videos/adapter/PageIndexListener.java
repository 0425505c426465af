package com.talrario.screen.recorder.main.videos.adapter;

/**
 * Stores the chosen position as the adapter's limit, then forwards it as a count change, which
 * SelectionCallbacks turns into a display-list refresh.
 */
class PageIndexListener implements PanelListener {
    final VideoListAdapter adapter;

    PageIndexListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPosition(int position) {
        adapter.limit = position;
        if (adapter.listener != null) {
            adapter.listener.onCountChanged(position);
        }
    }
}
