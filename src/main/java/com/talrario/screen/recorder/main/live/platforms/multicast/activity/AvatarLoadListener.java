/*
 * Shows the avatar at the given URL in the activity's account photo view, and falls back to the
 * large default live icon when the URL is null or empty.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.text.TextUtils;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.utils.ReplaceGlideCacheKey;
import com.talrario.screenrecorder.R;

class AvatarLoadListener implements MessageListener {

    final MulticastCreateLiveActivity activity;

    AvatarLoadListener(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String avatarUrl) {
        // Does nothing if the photo view is not set yet.
        if (activity.accountPhoto != null) {
            if (TextUtils.isEmpty(avatarUrl)) {
                activity.accountPhoto.setImageResource(R.drawable.durec_live_default_icon_big);
            } else {
                // The signature built from the URL keys the cached image, and the default icon
                // fills the view while it loads and if loading fails.
                GlideHelper.get(activity).load(avatarUrl)
                        .signature(new ReplaceGlideCacheKey(avatarUrl))
                        .placeholder(R.drawable.durec_live_default_icon_big)
                        .error(R.drawable.durec_live_default_icon_big).into(activity.accountPhoto);
            }
        }
    }
}
