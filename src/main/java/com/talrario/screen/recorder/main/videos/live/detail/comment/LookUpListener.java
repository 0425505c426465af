/*
 * Callback for a look-up action on a comment at a list position.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public interface LookUpListener {
    void onLookUp(CommentItem item, int pos);
}
