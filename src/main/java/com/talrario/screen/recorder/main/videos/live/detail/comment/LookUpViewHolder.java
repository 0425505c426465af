/*
 * Row holder for the control that expands a comment's replies. A tap goes through
 * ItemClickListener with this holder, and bind switches the row between its clickable label and a
 * loading indicator according to the item's isLoadingReplies().
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screenrecorder.R;

public class LookUpViewHolder extends RecyclerView.ViewHolder {

    private View lookUpText;

    private View loadingView;

    LookUpListener listener;

    CommentItem comment;

    private Context context;

    public LookUpViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        lookUpText = itemView.findViewById(R.id.look_up_text);
        loadingView = itemView.findViewById(R.id.look_up_loading);

        lookUpText.setOnClickListener(new ItemClickListener(this));
    }

    public void setLookUpListener(LookUpListener lookUpListener) {
        listener = lookUpListener;
    }

    public void bind(CommentItem item) {
        // Kept so the current row's item can be reached from this holder when the label is tapped.
        comment = item;

        // While replies load, the label is disabled to block repeat taps and made INVISIBLE rather
        // than GONE, so it keeps its layout space.
        if (comment.isLoadingReplies()) {
            lookUpText.setEnabled(false);
            lookUpText.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            lookUpText.setEnabled(true);
            lookUpText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
