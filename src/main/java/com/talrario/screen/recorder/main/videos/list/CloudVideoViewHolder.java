/*
 * Row holder for a cloud video card. bind fills the thumbnail, title and delete-button visibility
 * from a VideoCardInfo, greys out and disables the controls while the adapter is in select mode,
 * and reports a show event for the card. Taps on the container, share and delete views all reach
 * one onClick, which dispatches by view identity. An item tap launches the card's action, share
 * sends the title and data URI as text, and delete stores a hash in AppSettings and passes the row
 * position to the listener.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.OnPositionChangedListener;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.VideoCardInfo;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;
import com.talrario.screenrecorder.R;

public class CloudVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private View container;
    private ImageView thumbView;
    private View thumbCover;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView deleteButton;
    private View itemCover;
    private View itemFrame;
    private Context context;
    /**
     * The adapter is queried for select mode on every bind and on every item tap, so it reflects
     * the mode at that moment.
     */
    private VideoListAdapter loader;

    /**
     * Set by bind and null until the first bind, which is why every click handler checks it.
     */
    private VideoCardInfo item;
    private OnPositionChangedListener listener;

    public CloudVideoViewHolder(View view, VideoListAdapter loader) {
        super(view);

        context = view.getContext();
        this.loader = loader;
        container = view.findViewById(R.id.durec_video_container);
        thumbView = view.findViewById(R.id.video_thumb_view);
        thumbCover = view.findViewById(R.id.video_thumb_cover);
        titleText = view.findViewById(R.id.video_title);
        shareButton = view.findViewById(R.id.video_share);
        deleteButton = view.findViewById(R.id.video_delete);
        itemCover = view.findViewById(R.id.video_item_cover);
        itemFrame = view.findViewById(R.id.video_item_frame);

        container.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            onItemClick();
        } else if (v == shareButton) {
            onShareClick();
        } else if (v == deleteButton) {
            onDeleteClick();
        }
    }

    private void onItemClick() {
        // bind leaves the container enabled in select mode, so this check is what stops item taps
        // from launching the action while selecting.
        if (!loader.isSelectMode() && item != null && item.action != null) {
            item.action.startActivity(context);
            // The reported label is the dataUri, or the action name when dataUri is empty,
            // matching the tag that CloudImageLoader builds.
            LocalVideoReporter.reportVideoBannerClick(TextUtils.isEmpty(item.action.dataUri) ? item.action.action : item.action.dataUri);
        }
    }

    private void onShareClick() {
        if (item != null && item.action != null) {
            String text = item.title + " " + item.action.dataUri;
            // ShareCallback reports which share target was chosen.
            MediaActions.shareText(context, text, new ShareCallback(this));
            LocalVideoReporter.reportVideoBannerShareClick();
        }
    }

    private void onDeleteClick() {
        if (item != null) {
            // getAdapterPosition returns -1 when the holder has no current adapter position, such
            // as during a pending layout update. The delete is then ignored.
            int position = getAdapterPosition();
            if (position != -1) {
                // The hash key is derived from item.toString() and stored with a false flag before
                // the listener is told which position changed.
                String hash = SignatureCheckUtils.hashString(item.toString());
                AppSettings.setHashDismissed(hash, false);
                if (listener != null) {
                    listener.onPositionChanged(position);
                }
            }
        }
    }

    public void bind(CardItem card, int position) {
        // The cast requires that the card's data is a VideoCardInfo; any other type throws a
        // ClassCastException.
        this.item = (VideoCardInfo) card.getData();
        if (item.isCanDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        GlideHelper.get(context).load(item.thumbUrl)
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(thumbView);
        titleText.setText(item.title);
        // Both branches set every view they touch, so a recycled holder never keeps the enabled or
        // disabled look left by its previous bind.
        if (loader.isSelectMode()) {
            itemCover.setBackgroundColor(context.getResources().getColor(R.color.durec_cloud_video_item_disabled_color));
            thumbCover.setVisibility(View.VISIBLE);
            itemFrame.setVisibility(View.GONE);
            titleText.setEnabled(false);
            shareButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            itemCover.setBackgroundResource(R.drawable.durec_common_btn_cover_selector);
            thumbCover.setVisibility(View.GONE);
            itemFrame.setVisibility(View.VISIBLE);
            titleText.setEnabled(true);
            shareButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
        // Runs on every bind, so each time the row is bound again the show event is reported
        // again.
        LocalVideoReporter.reportItemTagAndForget(card, "vid_banner_show");
    }

    public void setListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }
}
