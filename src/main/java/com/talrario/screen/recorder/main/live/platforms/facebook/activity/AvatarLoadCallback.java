/*
 * Fills the account photo in FacebookCreateLiveActivity when a URL message arrives, falling back
 * to the large default live icon for an empty URL.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.text.TextUtils;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.utils.ReplaceGlideCacheKey;
import com.talrario.screenrecorder.R;

class AvatarLoadCallback implements MessageListener {
    final FacebookCreateLiveActivity owner;

    AvatarLoadCallback(FacebookCreateLiveActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String url) {
        // If the photo view is null, the message is ignored.
        if (this.owner.accountPhoto != null) {
            if (TextUtils.isEmpty(url)) {
                this.owner.accountPhoto.setImageResource(R.drawable.durec_live_default_icon_big);
            } else {
                // The request carries a signature built from the URL. The default icon shows while
                // loading and when the load fails.
                GlideHelper.get(this.owner).load(url).signature(new ReplaceGlideCacheKey(url)).placeholder(R.drawable.durec_live_default_icon_big).error(R.drawable.durec_live_default_icon_big).into(this.owner.accountPhoto);
            }
        }

    }
}
