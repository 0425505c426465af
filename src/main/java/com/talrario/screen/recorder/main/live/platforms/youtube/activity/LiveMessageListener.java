package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.text.TextUtils;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.utils.ReplaceGlideCacheKey;
import com.talrario.screenrecorder.R;

/**
 * Shows the channel avatar delivered as a message. An empty URL shows the default icon.
 */
class LiveMessageListener implements MessageListener {
    final LoginActivity activity;

    LiveMessageListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String avatarUrl) {
        if (activity.accountPhoto != null) {
            if (TextUtils.isEmpty(avatarUrl)) {
                activity.accountPhoto.setImageResource(R.drawable.durec_live_default_icon_big);
                return;
            }
            GlideHelper.get(activity).load(avatarUrl).signature(new ReplaceGlideCacheKey(avatarUrl)).placeholder(R.drawable.durec_live_default_icon_big).error(R.drawable.durec_live_default_icon_big).into(activity.accountPhoto);
        }
    }
}
