/*
 * Decides what happens when a user asks to delete a comment. Requests are ignored once the adapter
 * is dismissed, and a logged-out user goes through login first. Otherwise the comment's author
 * channel is compared with the user's own channel id, and the adapter's menu is told whether to
 * offer deletion. When the own id is not stored yet, it is requested asynchronously, the adapter's
 * listener is told that loading started, and CommentUpdateCallback receives this handler and the
 * comment.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.app.Activity;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;

class ItemDeleteHandler implements OnItemDeleteListener {
    final CommentAdapter adapter;

    ItemDeleteHandler(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemDelete(CommentItem comment) {
        if (adapter.dismissed) {
            return;
        }

        YouTubeAccountManager accountManager = YouTubeAccountManager.getInstance(adapter.context);
        if (!accountManager.isLoggedIn()) {
            // The login call receives null when the adapter's context is not an Activity.
            Activity activity = adapter.context instanceof Activity ? (Activity) adapter.context : null;
            // The comment is handed to the login callback together with this handler.
            accountManager.setCallback(new DeleteLoadListener(this, comment)).login(activity);
            return;
        }

        deleteComment(comment);
    }

    final void deleteComment(CommentItem comment) {
        String selfId = LiveSettings.getInstance().getChatId();
        if (TextUtils.isEmpty(selfId)) {
            fallbackDelete(comment);
        } else {
            // Example: own id "UC1" with author "UC1" gives true, while another author or a
            // missing author id gives false. The menu is shown in either case.
            boolean delete = isSameId(comment.getAuthorChannelId(), selfId);
            adapter.showMenu(comment, delete);
        }
    }

    // The own channel id is not known yet: load it first, then continue.
    private void fallbackDelete(CommentItem comment) {
        adapter.listener.onLoading();
        YouTubeChannelLoader.requestChannelInfo(new CommentUpdateCallback(this, comment));
    }

    final boolean isSameId(String inputId, String loadedId) {
        // The explicit null checks make two null ids count as different, although TextUtils.equals
        // alone would treat them as equal.
        return inputId != null && loadedId != null && TextUtils.equals(inputId, loadedId);
    }
}
