/*
 * Runs on a worker thread, fetching one page of comment threads for a video through YouTubeApi and
 * flattening them into a single CommentItem list. Each usable thread adds a type 1 top-level item,
 * then a type 2 entry when it has more than two replies, then one type 3 item per reply, with only
 * the first two expanded. The list is delivered on the main thread through EmptyCommentsRunnable
 * for an empty page or DeliverCommentsTask otherwise. Any IOException, including the two thrown
 * here for a null response or item list, goes to FetchErrorRunnable.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.google.api.services.youtube.model.CommentSnippetAuthorChannelId;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentSnippet;
import com.google.api.services.youtube.model.CommentThread;
import com.google.api.services.youtube.model.CommentThreadListResponse;
import com.google.api.services.youtube.model.CommentThreadReplies;
import com.google.api.services.youtube.model.CommentThreadSnippet;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class CommentsFetchTask implements Runnable {
    final String videoId;
    final String pageToken;
    final CommentLoadCallback callback;

    CommentsFetchTask(String videoId, String pageToken, CommentLoadCallback callback) {
        this.videoId = videoId;
        this.pageToken = pageToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Logger.info("cmmer", "getComments video:" + videoId + " pageToken:" + pageToken);
            CommentThreadListResponse response = YouTubeApi.getCommentThreads(videoId, pageToken);
            // A null response or item list is turned into an IOException so that it follows the
            // same error path as a network failure, carrying this message.
            if (response == null) {
                throw new IOException("getComments, response is null.");
            }
            List<CommentThread> videoComments = response.getItems();
            if (videoComments == null) {
                throw new IOException("getComments, videoComments is null.");
            }

            List<CommentItem> list = new ArrayList<>();
            // An empty page is delivered with a null next page token, even if the response carried
            // one.
            if (videoComments.isEmpty()) {
                Logger.info("cmmer", "There is no video comments.");
                TaskRunner.runOnMainThread(new EmptyCommentsRunnable(this, list));
            } else {
                Logger.info("cmmer", "\n================== Returned Video Comments ==================\n");
                for (CommentThread cmt : videoComments) {
                    CommentSnippet topLevelComment = null;
                    CommentItem commentItem = null;
                    CommentThreadSnippet snippet = cmt.getSnippet();
                    // A thread missing its snippet, its top-level comment or that comment's
                    // snippet yields no item, and the null check further on also skips its
                    // replies.
                    if (snippet != null) {
                        Comment comment = snippet.getTopLevelComment();
                        if (comment != null) {
                            topLevelComment = comment.getSnippet();
                            if (topLevelComment != null) {
                                commentItem = new CommentItem();
                                // The thread id becomes the item id. Type 2 entries take the same
                                // cmt.getId() as parentId, and removeComment and
                                // RepliesLoadCallback look up the parent by matching parentId
                                // against this id.
                                commentItem.setId(cmt.getId());
                                commentItem.setAuthorDisplayName(topLevelComment.getAuthorDisplayName());
                                commentItem.setAuthorProfileImageUrl(topLevelComment.getAuthorProfileImageUrl());
                                CommentSnippetAuthorChannelId arrayMap = topLevelComment.getAuthorChannelId();
                                if (arrayMap != null) {
                                    // String.valueOf turns a null value into the text "null"
                                    // instead of leaving the field unset.
                                    commentItem.setAuthorChannelId(String.valueOf(arrayMap.getValue()));
                                }
                                commentItem.setTextDisplay(topLevelComment.getTextDisplay());
                                // DateTime.getValue() gives milliseconds since the epoch.
                                commentItem.setPublishedAt(topLevelComment.getPublishedAt().getValue());
                                commentItem.setType(1);
                                list.add(commentItem);
                                Logger.info("cmmer", "commentInfo:" + commentItem);
                            }
                        }
                    }

                    // read replies
                    if (commentItem == null) {
                        continue;
                    }
                    // A thread without embedded replies ends after its top-level item.
                    CommentThreadReplies replies = cmt.getReplies();
                    if (replies == null) {
                        continue;
                    }
                    List<Comment> replyList = replies.getComments();
                    if (replyList == null || replyList.isEmpty()) {
                        continue;
                    }
                    // The count is the number of replies embedded in this response, and it becomes
                    // totalReplyCount.
                    int count = replyList.size();
                    commentItem.setTotalReplyCount(count);
                    // With more than two replies, the type 2 entry goes after the top-level item
                    // and before the replies. Example: 5 replies give type 1, type 2, then five
                    // type 3 items, two expanded and three collapsed; 2 replies give no type 2
                    // entry and both are expanded.
                    if (count > 2) {
                        CommentItem item = new CommentItem();
                        item.setParentId(cmt.getId());
                        item.setTotalReplyCount(count);
                        item.setType(2);
                        list.add(item);
                        // removeReplyHint clears this flag again when it removes the type 2 entry.
                        commentItem.setLookUpExist(true);
                    }

                    for (int i = 0; i < replyList.size(); i++) {
                        Comment replay = replyList.get(i);
                        // A null reply is skipped but still uses up an index. With the first entry
                        // null, only the second reply is expanded.
                        if (replay == null) {
                            continue;
                        }

                        CommentSnippet replaySnippet = replay.getSnippet();
                        CommentItem replyItem = new CommentItem();
                        replyItem.setId(replay.getId());
                        replyItem.setAuthorDisplayName(replaySnippet.getAuthorDisplayName());
                        replyItem.setAuthorProfileImageUrl(replaySnippet.getAuthorProfileImageUrl());
                        CommentSnippetAuthorChannelId arrayMap = replaySnippet.getAuthorChannelId();
                        if (arrayMap != null) {
                            replyItem.setAuthorChannelId(String.valueOf(arrayMap.getValue()));
                        }
                        replyItem.setTextDisplay(replaySnippet.getTextDisplay());
                        replyItem.setPublishedAt(replaySnippet.getPublishedAt().getValue());
                        // The reply's parentId comes from its own snippet, not from cmt.getId().
                        replyItem.setParentId(replaySnippet.getParentId());
                        replyItem.setType(3);
                        replyItem.setExpanded(i < 2);

                        list.add(replyItem);
                        Logger.info("cmmer", "replyInfo:" + replyItem);
                    }
                }
                // Delivered once per page, after every thread has been processed.
                TaskRunner.runOnMainThread(new DeliverCommentsTask(this, list, response));
            }
        } catch (IOException e) {
            // The message may be null; FetchErrorRunnable checks for that before looking for a 403
            // code.
            String message = e.getMessage();
            Logger.info("cmmer", "getComments error:" + message);
            TaskRunner.runOnMainThread(new FetchErrorRunnable(this, message));
        }
    }
}
