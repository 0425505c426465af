package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.ImageCardInfo;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.OnPositionChangedListener;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;
import com.talrario.screenrecorder.R;

/**
 * Image card in the video list. Tapping the card runs its actions, and the delete button hides it.
 */
public class CloudImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageCardInfo item;
    private OnPositionChangedListener actionListener;
    private View container;
    private ImageView image;
    private View cover;
    private ImageView deleteButton;
    private View itemCover;
    private VideoListAdapter selectionState;
    private Context context;

    public CloudImageViewHolder(View view, VideoListAdapter selectionState) {
        super(view);
        this.context = view.getContext();
        this.selectionState = selectionState;
        this.container = view.findViewById(R.id.image_card_container);
        this.image = view.findViewById(R.id.image_card_image);
        this.cover = view.findViewById(R.id.image_cover);
        this.deleteButton = view.findViewById(R.id.image_card_delete);
        this.itemCover = view.findViewById(R.id.image_item_cover);
        this.container.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener, so the clicked view is told apart by identity.
        if (view == this.container) {
            shareSelected();
        } else if (view == this.deleteButton) {
            deleteItem();
        }
    }

    private void shareSelected() {
        // Ignored in select mode, and before bind has set an item.
        if (!this.selectionState.isSelectMode() && this.item != null) {
            ActionData action = this.item.action;
            ActionData sendAction = this.item.sendAction;
            if (action != null || sendAction != null) {
                // The reported string joins the action part and the send part with no separator.
                // The action part is dataUri, or action when dataUri is empty. For example, "a"
                // and "b" give "ab". A null dataUri on sendAction is appended as "null".
                StringBuilder dataUri = new StringBuilder();
                if (action != null) {
                    action.startActivity(this.context);
                    dataUri.append(TextUtils.isEmpty(action.dataUri) ? action.action : action.dataUri);
                }
                if (sendAction != null) {
                    sendAction.sendBroadcastIntent(this.context);
                    dataUri.append(sendAction.dataUri);
                }
                LocalVideoReporter.reportPicBannerClick(dataUri.toString());
            }
        }
    }

    private void deleteItem() {
        if (!this.selectionState.isSelectMode() && this.item != null) {
            int position = getAdapterPosition();
            // -1 means the holder has no adapter position, for example while it is being removed.
            if (position != -1) {
                // The key is a hash of item.toString(), so any change to that string changes which
                // setting is cleared.
                AppSettings.putBoolean(SignatureCheckUtils.hashString(this.item.toString()), false);
                if (this.actionListener != null) {
                    this.actionListener.onPositionChanged(position);
                }
            }
        }
    }

    public void bind(CardItem cardItem, int index) {
        // Assumes the card's data is an ImageCardInfo; any other type throws ClassCastException.
        this.item = (ImageCardInfo) cardItem.getData();
        if (this.item.isCanDelete) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.deleteButton.setVisibility(0);
        } else {
            this.deleteButton.setVisibility(8);
        }
        GlideHelper.get(this.context).load(this.item.thumbUrl).placeholder(R.drawable.durec_cloud_image_placeholder).error(R.drawable.durec_cloud_image_placeholder).into(this.image);
        // In select mode the card is covered and delete is disabled. The click handlers check
        // select mode as well.
        if (this.selectionState.isSelectMode()) {
            this.cover.setVisibility(0);
            this.itemCover.setBackgroundColor(this.context.getResources().getColor(R.color.durec_cloud_video_item_disabled_color));
            this.deleteButton.setEnabled(false);
        } else {
            this.cover.setVisibility(8);
            this.itemCover.setBackgroundResource(R.drawable.durec_common_btn_cover_selector);
            this.deleteButton.setEnabled(true);
        }
        // Runs on every bind, so a recycled card is reported again.
        LocalVideoReporter.reportItemTagAndForget(cardItem, "pic_banner_show");
    }

    public void setActionListener(OnPositionChangedListener listener) {
        this.actionListener = listener;
    }
}
