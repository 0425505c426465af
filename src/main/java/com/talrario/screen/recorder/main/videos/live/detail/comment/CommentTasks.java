/*
 * Static entry points that each start a new Thread running the matching task, keeping network work
 * off the caller's thread. Nothing here pools, queues or cancels threads, so overlapping calls run
 * concurrently. The fetch tasks hand their results back to the main thread through TaskRunner
 * runnables.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public class CommentTasks {

    public static void fetchComments(String id, String nextPageToken, CommentLoadCallback callback) {
        new Thread(new CommentsFetchTask(id, nextPageToken, callback)).start();
    }

    public static void fetchReplies(String id, RepliesCallback callback) {
        new Thread(new RepliesFetchTask(id, callback)).start();
    }

    public static void insertReply(String replyParentId, String text, CommentCallback callback) {
        new Thread(new InsertReplyTask(replyParentId, text, callback)).start();
    }

    public static void insertComment(String id, String text, CommentCallback callback) {
        new Thread(new InsertCommentTask(id, text, callback)).start();
    }

    public static void deleteComment(CommentItem item, CommentCallback callback) {
        new Thread(new DeleteCommentTask(item, callback)).start();
    }
}
