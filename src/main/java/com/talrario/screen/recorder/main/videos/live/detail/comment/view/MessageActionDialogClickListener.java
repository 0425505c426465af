/*
 * Handles a click on a button in CommentView's reply dialog. It passes the bound message to
 * deleteListener when one is set and dismisses replyDialog in either case.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

class MessageActionDialogClickListener implements View.OnClickListener {
    final CommentView owner;
    final ChatMessage message;

    MessageActionDialogClickListener(CommentView owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (owner.deleteListener != null) {
            owner.deleteListener.onMessageAction(message);
        }
        // Dismissal runs even when no listener is set, so the dialog closes on every click.
        owner.replyDialog.dismiss();
    }
}
