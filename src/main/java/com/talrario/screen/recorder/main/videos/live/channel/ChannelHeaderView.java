/*
 * Header for a channel page showing a blurred avatar backdrop, the avatar, a verified mark, the
 * name, the subscriber count, and subscribe and donate buttons. setChannelInfo fills everything at
 * once, and updateSubscription and updateDonateButton later redraw only their own parts. Taps go
 * to a single HeaderClickListener. The subscribe button disables itself when tapped and stays
 * disabled until updateSubscription runs again.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.gallery.FilterTransformation;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screenrecorder.R;

public class ChannelHeaderView extends FrameLayout implements View.OnClickListener {

    private ImageView avatarIcon;
    private ImageView blurBackground;
    private View verifiedIcon;
    private TextView nameText;
    private TextView subscriberCountText;
    private View subscribeButton;
    private TextView subscribeButtonText;
    private ImageView subscribeButtonIcon;
    private View donateButton;

    private HeaderClickListener buttonListener;

    public ChannelHeaderView(Context context) {
        this(context, null);
    }

    public ChannelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.durec_channel_info_header_layout, this);
        initViews();
    }

    private void initViews() {
        avatarIcon = findViewById(R.id.channel_avatar_icon);
        blurBackground = findViewById(R.id.channel_avatar_blur_bg);
        verifiedIcon = findViewById(R.id.channel_identity_v_icon);
        nameText = findViewById(R.id.channel_name);
        subscriberCountText = findViewById(R.id.subscribe_count);
        subscribeButton = findViewById(R.id.subscribe_btn);
        subscribeButtonText = findViewById(R.id.subscribe_btn_text);
        subscribeButtonIcon = findViewById(R.id.subscribe_btn_icon);
        donateButton = findViewById(R.id.donate_btn);


        // The count and both buttons start hidden, so nothing shows until setChannelInfo or the
        // update methods supply data.
        subscriberCountText.setVisibility(GONE);
        subscribeButton.setVisibility(GONE);
        donateButton.setVisibility(GONE);

        subscribeButton.setOnClickListener(this);
        donateButton.setOnClickListener(this);
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        Context context = getContext();
        // The avatar is loaded twice: once through FilterTransformation with arguments 2 and 7,
        // without animation, into the backdrop, and once unfiltered into the icon. Both fall back
        // to their drawables while loading and on error.
        GlideHelper.get(context)
                .load(channelInfo.avatarUrl)
                  .error(R.drawable.durec_channel_avatar_blur_bg)
                .placeholder(R.drawable.durec_channel_avatar_blur_bg)
                .dontAnimate()
                .transform(new FilterTransformation(context, 2, 7))
                  .into(blurBackground);

        GlideHelper.get(context)
                .load(channelInfo.avatarUrl)
                .placeholder(R.drawable.durec_live_default_icon_big)
              .error(R.drawable.durec_live_default_icon_big)
                .into(avatarIcon);
        verifiedIcon.setVisibility(channelInfo.isMemberIdentity() ? VISIBLE : GONE);
        nameText.setText(channelInfo.channelName);
        // The count is set here unclamped, then set again by updateSubscription below, which shows
        // a negative count as 0.
        if (channelInfo.subscribeHidden) {
            subscriberCountText.setVisibility(GONE);
        } else {
            subscriberCountText.setText(
                    context.getString(
                            R.string.durec_number_subscriber,
                            String.valueOf(channelInfo.subscribeCount)));
            subscriberCountText.setVisibility(VISIBLE);
        }
        updateSubscription(channelInfo);
        updateDonateButton(channelInfo.donateInfo);
    }

    /**
     * Redraws the button and the count together, and also re-enables a subscribe button that
     * onClick disabled.
     */
    public void updateSubscription(ChannelInfo channelInfo) {
        updateSubscribeButton(channelInfo);
        updateSubscriberCount(channelInfo);
    }

    /**
     * Donate shows only when the info is non-null, canDonate is set and the URL is non-empty.
     */
    public void updateDonateButton(DonateInfo donateInfo) {
        if (donateInfo != null
                && donateInfo.canDonate
                && !TextUtils.isEmpty(donateInfo.donateUrl)) {
            donateButton.setVisibility(VISIBLE);
        } else {
            donateButton.setVisibility(GONE);
        }
    }

    /**
     * The channel's owner gets no subscribe button. Otherwise, the subscribed state shows the
     * subscribed background and icon at 0.7 alpha, and the unsubscribed state shows the add icon
     * at full alpha with the subscribe label.
     */
    private void updateSubscribeButton(ChannelInfo channelInfo) {
        subscribeButton.setEnabled(true);
        if (channelInfo.isSelf) {
            subscribeButton.setVisibility(GONE);
        } else {
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setEnabled(true);
            if (channelInfo.subscribeState) {
                subscribeButton.setBackgroundResource(R.drawable.durec_channel_header_subscribed_btn_bg);
                subscribeButtonIcon.setImageResource(R.drawable.durec_channel_toolbar_subscribed_icon);
                subscribeButtonIcon.setAlpha(0.7f);
                subscribeButtonText.setAlpha(0.7f);
                subscribeButtonText.setText(R.string.durec_common_subscribed);
            } else {
                subscribeButton.setBackgroundResource(R.drawable.durec_live_detail_subscribe_btn_bg);
                subscribeButtonIcon.setImageResource(R.drawable.durec_live_detail_subscribe_add_icon);
                subscribeButtonIcon.setAlpha(1f);
                subscribeButtonText.setAlpha(1f);
                subscribeButtonText.setText(R.string.durec_common_subscribe);
            }
        }
    }

    private void updateSubscriberCount(ChannelInfo channelInfo) {
        if (channelInfo.subscribeHidden) {
            subscriberCountText.setVisibility(GONE);
        } else {
            subscriberCountText.setVisibility(VISIBLE);
            // A negative count such as -3 is shown as 0.
            long count = Math.max(0L, channelInfo.subscribeCount);
            subscriberCountText.setText(getContext().getString(R.string.durec_number_subscriber,
                    String.valueOf(count)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribe_btn:
                // Disabled before the listener runs, so repeat taps do nothing until
                // updateSubscribeButton enables the button again.
                subscribeButton.setEnabled(false);
                if (buttonListener != null) {
                    buttonListener.onSubscribeClick();
                }
                break;
            case R.id.donate_btn:
                if (buttonListener != null) {
                    buttonListener.onDonateClick();
                }
                break;
        }
    }

    /**
     * Only one listener is kept. With null, taps do nothing except that subscribe still disables
     * itself.
     */
    public void setOnButtonClickListener(HeaderClickListener listener) {
        buttonListener = listener;
    }
}
