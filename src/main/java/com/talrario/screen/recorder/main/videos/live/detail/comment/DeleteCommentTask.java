/*
 * Background job that deletes one comment by the item's id through YouTubeApi2, then posts a
 * runnable to the UI thread: DeleteSuccessRunnable on success, EmptyNotifyRunnable when the call
 * throws an IOException. Both receive this task, so they can reach its item and callback.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;

final class DeleteCommentTask implements Runnable {

  final CommentItem item;
  final CommentCallback callback;

  DeleteCommentTask(final CommentItem item, final CommentCallback callback) {
    this.item = item;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      Logger.info("cmmer", "deleteComment commentInfo.getId():"+item.getId());
      YouTubeApi2.deleteComment(item.getId());
      TaskRunner.runOnUiThread(new DeleteSuccessRunnable(this));
    } catch (IOException e) {
      Logger.info("cmmer", "deleteComment error:"+e.getMessage());
      TaskRunner.runOnUiThread(new EmptyNotifyRunnable(this));
    }
  }
}
