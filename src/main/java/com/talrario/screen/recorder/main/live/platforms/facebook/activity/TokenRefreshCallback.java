/*
 * After an access-token refresh for FacebookSettingsActivity, sharing continues only when the
 * "user_managed_groups" permission is held. Without it, and when the refresh fails, the share
 * state is reset and the authorize prompt is shown.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbPermissionChecker;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    final FacebookSettingsActivity activity;

    TokenRefreshCallback(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void OnTokenRefreshed(AccessToken token) {
        // The refreshed token argument is not read; the permission check decides. Returning early
        // keeps the share state in place for shareVideo.
        if (FbPermissionChecker.hasPermission("user_managed_groups")) {
            this.activity.shareVideo();
            return;
        }
        this.activity.resetShareVideoState();
        ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_authorize_prompt));
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        this.activity.resetShareVideoState();
        ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_authorize_prompt));
    }
}
