/*
 * Row click handler that looks up the adapter item at the position captured at bind time and
 * passes its message to the adapter's listener.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

class MessageItemClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final int position;

    MessageItemClickListener(ChatAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at bind time, so the handler reads whichever item is at that index
        // when the click happens.
        CommentListItem item = owner.items.get(position);
        owner.listener.onMessageClicked((ChatMessage) item.data);
    }
}
