/*
 * RecyclerView adapter that shows a fixed first row followed by one row per chat message. items
 * always begins with the shared placeholder, so position 0 never holds a message and n messages
 * give n + 1 rows. setMessages rebuilds items but does not notify the RecyclerView, so callers
 * must do that. Row clicks reach the MessageClickListener through MessageItemClickListener, which
 * reads the item at the position it captured.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single static entry with null data, shared as row 0 by every adapter.
     */
    private static final CommentListItem placeholderItem = new CommentListItem(CommentListItem.TYPE_ITEM, null);

    MessageClickListener listener;

    List<CommentListItem> items = new ArrayList<>();

    public ChatAdapter() {
        items.add(placeholderItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType: TYPE_ITEM rows get TitleViewHolder, and every other
        // type gets MessageViewHolder.
        if (viewType == CommentListItem.TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_live_chat_title_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_live_chat_item, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentListItem item = items.get(position);
        ChatMessage message = (ChatMessage) item.data;

        // Only TYPE_LOAD_MORE rows carry a message; other rows are left unbound.
        if (item.type == CommentListItem.TYPE_LOAD_MORE) {
            MessageViewHolder mHolder = (MessageViewHolder) holder;
            mHolder.bind((ChatMessage) item.data);

            if (listener != null) {
                // Clearing the handler for messages without an id stops a recycled view from
                // keeping an earlier row's click handler.
                if (TextUtils.isEmpty(message.id)) {
                    holder.itemView.setOnClickListener(null);
                } else {
                    holder.itemView.setOnClickListener(new MessageItemClickListener(this, position));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds items starting from the placeholder; the RecyclerView is not notified here.
     */
    public void setMessages(final List<ChatMessage> currentMessages) {
        items.clear();
        items.add(placeholderItem);

        for (ChatMessage message : currentMessages) {
            items.add(new CommentListItem(CommentListItem.TYPE_LOAD_MORE, message));
        }
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }
}
