/*
 * Applies the outcome of a page load to the panel and picks the panel state. All three outcomes
 * clear panel.loading and log to LiveAnalytics.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

import java.util.List;

class CommentsLoadCallback implements CommentLoadCallback {
    final CommentPanelView panel;

    CommentsLoadCallback(CommentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onComments(List<CommentItem> list, String nextPageToken) {
        panel.loaded = true;
        panel.loading = false;
        panel.nextPageToken = nextPageToken;

        // Items are appended, so a later page extends the list, and HALF_EMPTY is chosen only when
        // the whole list is still empty.
        panel.comments.addAll(list);
        panel.updateAdapter();
        if (panel.comments.isEmpty()) {
            panel.setState(CommentState.HALF_EMPTY);
        } else {
            panel.setState(CommentState.NORMAL);
        }

        LiveAnalytics.logPageLoadSuccess();
    }

    @Override
    public void onError(String error) {
        // A hard error, such as a 403 routed here by FetchErrorRunnable, marks the panel loaded,
        // clears every item and switches to FORBID.
        panel.loaded = true;
        panel.loading = false;

        if (panel.callback != null) {
            panel.callback.onError();
        }
        panel.comments.clear();
        panel.updateAdapter();
        panel.setState(CommentState.FORBID);

        LiveAnalytics.logPageLoadFail(error);
    }

    @Override
    public void onFailure(String error) {
        // A soft failure keeps comments already shown and leaves loaded unchanged; RETRY appears
        // only when the list is empty.
        panel.loading = false;

        if (panel.comments.isEmpty()) {
            panel.setState(CommentState.RETRY);
        }

        LiveAnalytics.logPageLoadFail(error);
    }
}
