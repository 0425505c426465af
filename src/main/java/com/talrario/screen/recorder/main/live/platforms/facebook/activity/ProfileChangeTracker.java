/*
 * SDK profile tracker created by FacebookLoginActivity that saves the user's display name to
 * AppSettings whenever the current profile changes to one that has a name.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.text.TextUtils;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;

class ProfileChangeTracker extends ProfileTracker {
    final FacebookLoginActivity activity;

    ProfileChangeTracker(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // A null new profile, or an empty name, keeps the name that was stored before.
        if (currentProfile != null) {
            String name = currentProfile.getName();
            Logger.info("fba", "name = " + name);
            if (!TextUtils.isEmpty(name)) {
                AppSettings.setFacebookUserName(name);
            }
        }

    }
}
