/*
 * Linear layout manager for the live list that refuses vertical scrolling, so the list moves only
 * through programmatic scrollToPositionWithOffset calls and never by touch.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollableLayoutManager extends LinearLayoutManager {
    final CommentBoxWindow window;

    NonScrollableLayoutManager(CommentBoxWindow window, Context context) {
        super(context);
        this.window = window;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
