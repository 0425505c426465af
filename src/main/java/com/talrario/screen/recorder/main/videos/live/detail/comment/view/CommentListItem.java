/*
 * A list row made of a type, TYPE_ITEM or TYPE_LOAD_MORE, and an untyped payload in data.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

class CommentListItem {
    static int TYPE_ITEM = 0;
    static int TYPE_LOAD_MORE = 1;
    int type;
    Object data;

    public CommentListItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
