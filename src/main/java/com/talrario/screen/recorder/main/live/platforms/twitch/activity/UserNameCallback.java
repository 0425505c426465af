/*
 * Handles the user-info result for TwitchLiveSettingActivity. Both paths clear the activity's
 * userInfoRequested flag and end with resetShareButton. On success, a non-empty display name is
 * stored and shown in the summary view, and a pending share runs ensureShareText and then
 * shareLinkContent. On error, a pending share is cancelled and the error code picks a log message.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;
import com.talrario.screen.recorder.utils.Logger;

class UserNameCallback extends NoopTwitchListener {

    final TwitchLiveSettingActivity activity;

    UserNameCallback(TwitchLiveSettingActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        activity.userInfoRequested = false;
        // The name is stored and shown only if it is non-empty and the summary view exists;
        // otherwise both are left as they were.
        if (!TextUtils.isEmpty(userInfo.displayName) && activity.userInfoSummary != null) {
            AppSettings.setDisplayName(userInfo.displayName);
            activity.userInfoSummary.setText(userInfo.displayName);
        }
        if (activity.shareRequested) {
            activity.ensureShareText();
            activity.shareLinkContent();
        }

        activity.resetShareButton();
    }

    @Override
    public void onError(int type, int errCode, VolleyError error) {
        Logger.info("twilsa", "obtain user name error code, " + errCode);
        activity.userInfoRequested = false;
        if (activity.shareRequested) {
            activity.shareRequested = false;
        }

        // Codes 1 to 5 only choose the log text, and any other code is logged only by the line
        // above.
        if (errCode == 1) {
            Logger.info("twilsa", "twitch setting timeout");
        } else if (errCode == 2) {
            Logger.info("twilsa", "twitch setting non network");
        } else if (errCode == 4) {
            Logger.info("twilsa", "twitch setting server error = " + error);
        } else if (errCode == 3) {
            Logger.info("twilsa", "twitch setting error normal");
        } else if (errCode == 5) {
            Logger.info("twilsa", "twitch setting error api limit");
        }

        activity.resetShareButton();
    }
}
