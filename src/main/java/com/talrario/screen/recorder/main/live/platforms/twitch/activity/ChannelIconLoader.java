/*
 * Receives a photo URL message and shows it in the create-live activity's account image, falling
 * back to the default big live icon when the URL is empty.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.text.TextUtils;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.utils.ReplaceGlideCacheKey;
import com.talrario.screenrecorder.R;

class ChannelIconLoader implements MessageListener {
    final TwitchCreateLiveActivity activity;

    ChannelIconLoader(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String userPhoto) {
        // Nothing happens while the activity has no account image view, so messages that arrive
        // before it exists are dropped.
        if (activity.accountPhoto != null) {
            if (TextUtils.isEmpty(userPhoto)) {
                activity.accountPhoto.setImageResource(R.drawable.durec_live_default_icon_big);
                return;
            }
            // The signature built from the URL becomes part of Glide's cache key, and the default
            // icon is shown both while loading and on error.
            GlideHelper.get(activity).load(userPhoto).signature(new ReplaceGlideCacheKey(userPhoto)).placeholder(R.drawable.durec_live_default_icon_big).error(R.drawable.durec_live_default_icon_big).into(activity.accountPhoto);
        }
    }
}
