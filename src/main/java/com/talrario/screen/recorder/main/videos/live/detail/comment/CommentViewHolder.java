/*
 * Binds one comment to a list row, filling in the author's avatar, display name and comment text.
 * The constructor looks up the row's views and context once and installs the row's click listener,
 * so bind can be called again each time the RecyclerView recycles the holder. The click handling
 * reads the item and deleteListener fields, which bind and setDeleteListener fill in.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screenrecorder.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView authorImage;
    private TextView authorName;
    private TextView commentText;
    /**
     * The last comment passed to bind, or null until the first bind.
     */
    CommentItem item;
    OnItemDeleteListener deleteListener;

    public CommentViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        itemView.setOnClickListener(new DeleteButtonClickListener(this));
        authorImage = itemView.findViewById(R.id.normal_item_author_image);
        authorName = itemView.findViewById(R.id.normal_item_author_name);
        commentText = itemView.findViewById(R.id.normal_item_comment_text);
    }

    public void bind(CommentItem item) {
        this.item = item;
        // An empty URL skips the load and shows the default image. The placeholder
        // and error images are the same drawable.
        if (!TextUtils.isEmpty(item.getAuthorProfileImageUrl())) {
            GlideHelper.get(context).load(item.getAuthorProfileImageUrl()).placeholder(R.drawable.durec_live_default_icon_big)
                    .error(R.drawable.durec_live_default_icon_big)
                    .into(authorImage);
        } else {
            // Clearing cancels any image load still pending from an earlier bind of this recycled
            // row, so that load cannot replace the default icon.
            GlideHelper.get(context).clear(authorImage);
            authorImage.setImageResource(R.drawable.durec_live_default_icon_big);
        }

        // An empty name or text leaves whatever the view showed before in place rather than
        // blanking it.
        if (!TextUtils.isEmpty(item.getAuthorDisplayName())) {
            authorName.setText(item.getAuthorDisplayName());
        }

        if (!TextUtils.isEmpty(item.getTextDisplay())) {
            commentText.setText(item.getTextDisplay());
        }
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
