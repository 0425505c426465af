/*
 * Shows a card in the video list that opens the video feed screen. bind stores the card's data and
 * loads its thumbnail, with one placeholder for both loading and failure. It sets fixed title and
 * description strings, and it greys the card out while the adapter is in select mode. A tap on the
 * container opens the feed only after bind has run and only outside select mode.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.ThumbInfo;
import com.talrario.screen.recorder.main.videos.feed.VideoFeedActivity;
import com.talrario.screenrecorder.R;

public class FeedEntranceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View container;
    private ImageView thumb;
    private View thumbCover;
    private TextView titleText;
    private TextView descText;
    private View itemCover;
    private View itemFrame;

    /**
     * Set by bind. It stays null until the first bind, which makes openFeed ignore taps.
     */
    private ThumbInfo feedItem;
    private VideoListAdapter adapter;
    private Context context;

    public FeedEntranceHolder(View view, VideoListAdapter adapter) {
        super(view);
        context = view.getContext();
        this.adapter = adapter;

        container = view.findViewById(R.id.feed_container);
        thumb = view.findViewById(R.id.feed_thumb_view);
        thumbCover = view.findViewById(R.id.feed_thumb_cover);
        titleText = view.findViewById(R.id.feed_title);
        descText = view.findViewById(R.id.feed_desc);
        itemCover = view.findViewById(R.id.feed_item_cover);
        itemFrame = view.findViewById(R.id.feed_item_frame);

        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            openFeed();
        }
    }

    private void openFeed() {
        // In select mode the card is drawn disabled, so taps on it are ignored here too.
        if (adapter.isSelectMode() || feedItem == null) {
            return;
        }
        VideoFeedActivity.start(context, "homePage");
    }

    public void bind(CardItem item, int position) {
        // The cast assumes that only ThumbInfo-backed items are bound to this holder; any other
        // data throws ClassCastException.
        feedItem = (ThumbInfo) item.getData();
        GlideHelper.get(context).load(feedItem.thumbUrl).placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder).into(thumb);
        titleText.setText(context.getString(R.string.durec_feed_entrance_card_title));
        descText.setText(context.getString(R.string.durec_feed_entrance_card_desc));

        // Both branches set every view's state, because a recycled holder keeps whatever the
        // previous bind left.
        if (adapter.isSelectMode()) {
            itemCover.setBackgroundColor(context.getResources().getColor(R.color.durec_cloud_video_item_disabled_color));
            thumbCover.setVisibility(View.VISIBLE);
            itemFrame.setVisibility(View.GONE);
            titleText.setEnabled(false);
            descText.setEnabled(false);
        } else {
            itemCover.setBackgroundResource(R.drawable.durec_common_btn_cover_selector);
            thumbCover.setVisibility(View.GONE);
            itemFrame.setVisibility(View.VISIBLE);
            titleText.setEnabled(true);
            descText.setEnabled(true);
        }
    }
}
