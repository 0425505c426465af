/*
 * Five comment states, declared package-private so only this package can refer to them.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

enum CommentState {
    LOADING,
    NORMAL,
    FORBID,
    HALF_EMPTY,
    RETRY
}
