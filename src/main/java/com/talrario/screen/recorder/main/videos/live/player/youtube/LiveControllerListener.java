/*
 * Callbacks LiveCommentController raises for subscribe, donate, reload and comment-send actions;
 * each is skipped when no listener is set.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.view.View;
import android.widget.EditText;

public interface LiveControllerListener {
    void onSubscribeClick(View view);

    void onCommentEdit(EditText editText);

    void onReload(View reloadButton);

    void onDonate(View view);
}
