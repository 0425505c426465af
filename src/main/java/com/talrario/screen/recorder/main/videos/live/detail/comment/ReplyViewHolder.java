package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screenrecorder.R;

public class ReplyViewHolder extends RecyclerView.ViewHolder {

  private ImageView authorImage;
  private TextView authorName;
  private TextView commentText;

  private Context context;

  /**
   * Kept so the row click acts on the comment currently bound to this holder.
   */
  CommentItem item;

  OnItemDeleteListener deleteListener;

  public ReplyViewHolder(View itemView) {
    super(itemView);
    context = itemView.getContext();
    // The whole row is clickable; the listener receives this holder to reach item and
    // deleteListener.
    itemView.setOnClickListener(new DeleteClickListener(this));
    authorImage = itemView.findViewById(R.id.normal_item_author_image);
    authorName = itemView.findViewById(R.id.normal_item_author_name);
    commentText = itemView.findViewById(R.id.normal_item_comment_text);
  }

  public void bind(CommentItem commentItem) {
    item = commentItem;
    if (!TextUtils.isEmpty(commentItem.getAuthorProfileImageUrl())) {
      // Placeholder and error use the same default icon, so a failed load looks like a pending
      // one.
      GlideHelper.get(context)
          .load(commentItem.getAuthorProfileImageUrl())
          .placeholder(R.drawable.durec_live_default_icon_big)
          .error(R.drawable.durec_live_default_icon_big)
          .into(authorImage);
    } else {
      GlideHelper.get(context).clear(authorImage);
      authorImage.setImageResource(R.drawable.durec_live_default_icon_big);
    }
    if (!TextUtils.isEmpty(commentItem.getAuthorDisplayName())) {
      authorName.setText(commentItem.getAuthorDisplayName());
    }
    if (!TextUtils.isEmpty(commentItem.getTextDisplay())) {
      commentText.setText(commentItem.getTextDisplay());
    }
  }

  public void setDeleteListener(OnItemDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }
}
