/*
 * Holds the message TextView of a chat row. It fills the view with the author name, colored per
 * author by NameColorProvider, followed by ": " and the message's clientKey.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screenrecorder.R;

class MessageViewHolder extends RecyclerView.ViewHolder {
    private final TextView messageView;

    public MessageViewHolder(View itemView) {
        super(itemView);

        messageView = itemView.findViewById(R.id.message);
    }

    public void bind(ChatMessage message) {

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(NameColorProvider.getColor(message.authorName));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With SPAN_INCLUSIVE_EXCLUSIVE the span does not grow over text appended at its end, so
        // only the name is colored.
        builder.append(message.authorName, colorSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(": ");
        builder.append(message.clientKey);

        messageView.setText(builder);
    }

}
