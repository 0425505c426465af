/*
 * Turns the API's reply list for one comment into CommentItem objects. On success the list goes to
 * RepliesLoadedRunnable, and on failure the exception goes to RepliesErrorRunnable. Each runnable
 * wraps this task so that it can reach the callback later. A null response and an empty reply list
 * are both reported as failures, not as empty results.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.google.api.services.youtube.model.CommentSnippetAuthorChannelId;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentListResponse;
import com.google.api.services.youtube.model.CommentSnippet;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the replies to commentId. Both results are handed to TaskRunner.post and are never
 * delivered directly from run.
 */
final class RepliesFetchTask implements Runnable {

    final String commentId;
    final RepliesCallback callback;

    RepliesFetchTask(String commentId, RepliesCallback callback) {
        this.commentId = commentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            CommentListResponse commentResponse = YouTubeApi.getCommentList(commentId);
            if (commentResponse == null) {
                // Throwing here sends a null response through the same catch block and error
                // delivery as an IOException from the API call.
                throw new IOException("getReplies, response is null.");
            }

            List<Comment> replies = commentResponse.getItems();
            // Even with this check, onReplies can still receive an empty list if every element of
            // a non-empty reply list is null.
            if (replies == null || replies.isEmpty()) {
                throw new IOException("getReplies, replies is null.");
            }

            List<CommentItem> items = new ArrayList<>();
            for (int i = 0; i < replies.size(); i++) {
                Comment reply = replies.get(i);
                // Null entries are skipped, so items may be shorter than replies.
                if (reply != null) {
                    CommentSnippet replySnippet = reply.getSnippet();
                    CommentItem item = new CommentItem();
                    item.setId(reply.getId());
                    item.setAuthorDisplayName(replySnippet.getAuthorDisplayName());
                    item.setAuthorProfileImageUrl(replySnippet.getAuthorProfileImageUrl());
                    CommentSnippetAuthorChannelId channelIdMap = replySnippet.getAuthorChannelId();
                    // Without an author channel id, setAuthorChannelId is never called for this
                    // item, and isSameId in the delete flow then returns false for it.
                    if (channelIdMap != null && channelIdMap.getValue() != null) {
                        Object channelId = channelIdMap.getValue();
                        item.setAuthorChannelId(String.valueOf(channelId));
                    }
                    item.setTextDisplay(replySnippet.getTextDisplay());
                    // DateTime.getValue gives milliseconds since the epoch.
                    item.setPublishedAt(replySnippet.getPublishedAt().getValue());
                    item.setParentId(replySnippet.getParentId());
                    item.setType(3);
                    // Every reply is built already marked as expanded.
                    item.setExpanded(true);
                    items.add(item);
                    Logger.info("cmmer", "getReplies:" + item);
                }
            }

            TaskRunner.post(new RepliesLoadedRunnable(this, items));
        } catch (IOException e) {
            Logger.info("cmmer", "getReplies error:" + e.getMessage());
            TaskRunner.post(new RepliesErrorRunnable(this, e));
        }
    }
}
