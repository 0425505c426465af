/*
 * Renders one live video card and turns taps into navigation. bind stores the entry, fills the
 * text and icons, starts the Glide loads and stamps the row position on the thumbnail. A thumbnail
 * tap logs an analytics string. It then opens the detail screen, or first shows a warning dialog
 * whose buttons the small listener classes in this package handle. An avatar tap opens the channel
 * page. setMode chooses the analytics suffix and whether the detail screen is started with a
 * request code.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.videos.live.channel.ChannelActivity;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.detail.LiveDetailActivity2;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView thumbnail;
    private TextView titleView;
    private TextView userNameView;
    private TextView gameNameView;
    private ImageView broadcasterIcon;
    private ImageView avatar;

    private ViewGroup livingIconContainer;

    private Context context;

    private LiveVideoInfo2 info;

    /**
     * Created the first time it is needed and then reused; the dialog listeners read it to dismiss
     * it.
     */
    CustomDialog dialog;

    /**
     * 0 marks a streamer page; any other value, including the default -1, is treated as the feed.
     */
    private int mode = -1;

    /**
     * Static, so every card shares it. Once the user confirms watching in the dialog it becomes
     * false, and later thumbnail taps open the detail screen directly for the rest of the process.
     */
    static boolean autoPlay = true;

    /**
     * Set in bind and read by ThumbnailLoadListener to compute the load time.
     */
    long loadStartTime;

    public static VideoViewHolder create(ViewGroup parent) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.durec_live_video_feed_item, parent, false));
    }

    public VideoViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        thumbnail = itemView.findViewById(R.id.live_video_feed_thumbnail);
        thumbnail.setOnClickListener(this);
        int cardMargin = context.getResources().getDimensionPixelOffset(R.dimen.durec_local_video_item_margin);
        // The thumbnail fills the screen width minus the card margin at a 16:9 ratio; for example,
        // 1080 - 40 = 1040 wide gives 1040 * 9 / 16 = 585 high.
        int w = ScreenUtils.getScreenWidth(context) - cardMargin;
        int h = w * 9 / 16;
        thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(w, h));

        livingIconContainer = itemView.findViewById(R.id.live_video_feed_living_icon);

        userNameView = itemView.findViewById(R.id.live_video_feed_user_name);
        avatar = itemView.findViewById(R.id.live_video_feed_avatar);
        avatar.setOnClickListener(this);

        titleView = itemView.findViewById(R.id.live_video_feed_title);

        gameNameView = itemView.findViewById(R.id.live_video_feed_game_name);

        broadcasterIcon = itemView.findViewById(R.id.live_video_feed_live_broadcaster_icon);
    }

    public void bind(final LiveVideoInfo2 info, int position) {
        this.info = info;
        livingIconContainer.setVisibility(info.living ? View.VISIBLE : View.GONE);

        // The icon is visible only for a userIdentity from 200 to 299, because integer division by
        // 100 gives 2 only in that range; otherwise INVISIBLE keeps its space.
        broadcasterIcon.setVisibility(isMobileNetwork(info.channel.userIdentity) ? View.VISIBLE : View.INVISIBLE);

        // Taken just before the request so ThumbnailLoadListener measures only this load.
        loadStartTime = System.currentTimeMillis();
        GlideHelper.get(context).asBitmap().load(info.videoThumbnails)
                .listener(new ThumbnailLoadListener(this))
                .placeholder(R.drawable.durec_live_video_feed_placeholder)
                .error(R.drawable.durec_live_video_feed_placeholder)
                .into(thumbnail);
        GlideHelper.get(context).asBitmap().load(info.channel.avatarUrl)
                .placeholder(R.drawable.durec_live_default_icon_big)
                .error(R.drawable.durec_live_default_icon_big)
                .into(avatar);
        titleView.setText(info.videoTitle);
        userNameView.setText(info.channel.channelName);
        gameNameView.setText(info.channel.gameName);
        // Stores the row position for the click report; onClick reads it back and unboxes it.
        thumbnail.setTag(R.id.live_video_feed_click_position, position);
    }

    private boolean isMobileNetwork(int type) {
        if (type / 100 == 2) {
            return true;
        }
        return false;
    }

    public VideoViewHolder setAvatarEnabled(boolean enabled) {
        avatar.setEnabled(enabled);
        return this;
    }

    public VideoViewHolder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == thumbnail) {
            if (null != info) {
                // bind sets this tag whenever it sets info, so a non-null info means the tag holds
                // an Integer.
                int itemPosition = (int) thumbnail.getTag(R.id.live_video_feed_click_position);
                reportClick(info, itemPosition, mode);
                // The warning is shown only while the shared autoPlay flag is true and canAutoPlay
                // holds; otherwise the detail screen opens at once.
                if (canAutoPlay(context) && autoPlay) {
                    showMobileDataDialog(context);
                } else {
                    openDetail();
                }
            }
        } else if (view == avatar) {
            openChannel();
        }
    }

    private void reportClick(LiveVideoInfo2 info, int position, int mode) {
        // Builds language_channelId_live-or-video_channelName_position_streamer-or-feed; for
        // example, a live item at position 3 in the feed ends in _live_<name>_3_feed.
        StringBuilder sb = new StringBuilder();
        sb.append(RecorderApplication.getAppContext().getResources().getString(R.string.durec_current_language)).append("_");
        sb.append(info.channel.channelId).append("_");
        if (info.living) {
            sb.append("live");
        } else {
            sb.append("video");
        }
        sb.append("_");
        sb.append(info.channel.channelName).append("_");
        sb.append(position);

        if (mode == 0) {
            sb.append("_").append("streamer");
        } else {
            sb.append("_").append("feed");
        }

        LiveAnalytics.logVideoClick(sb.toString());
    }

    final void openDetail() {
        Bundle extras = new Bundle();
        extras.putParcelable("liveInfo", info);
        int requestCode = -1;
        if (mode == 0) {
            // opened from a streamer page: ask for a result
            requestCode = 10;
        }
        // The request code goes to LiveDetailActivity2.start together with the entry, which is
        // parcelled under the key liveInfo.
        LiveDetailActivity2.start(context, extras, requestCode);
    }

    private void openChannel() {
        ChannelActivity.start(context, info.channel);
    }

    /**
     * True only when NetworkUtils reports a usable connection and network type code 4.
     */
    private boolean canAutoPlay(Context context) {
        return NetworkUtils.isNetworkAvailable(context, true)
                && NetworkUtils.getNetworkType(context) == 4;
    }

    private void showMobileDataDialog(final Context context) {
        // Built once per holder with a warning icon, no title and the mobile network prompt; later
        // calls just show it again.
        if (dialog == null) {
            View messageLayout = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
            ImageView imageView = messageLayout.findViewById(R.id.emoji_icon);
            TextView titleView = messageLayout.findViewById(R.id.emoji_title);
            TextView messageView = messageLayout.findViewById(R.id.emoji_message);
            titleView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.durec_emoji_dialog_warn);
            messageView.setText(R.string.durec_mobile_network_watch_video_prompt);
            dialog = new DialogBuilder(context).setView(messageLayout)
                    .setCancelable(true)
                    .setOnCancelListener(new CancelListener(this))
                    .setPositiveButton(R.string.durec_common_watch, new WatchClickListener(this))
                    .setNegativeButton(R.string.durec_common_cancel, new NegativeClickListener(this)).create();
        }
        dialog.show();
    }
}
