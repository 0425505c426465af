package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;

import java.util.List;

/**
 * Every event is a no-op, so a subclass overrides only the events it cares about and the rest are
 * ignored.
 */
public class FacebookListenerAdapter implements FacebookListener {
    @Override
    public void onVideoIdObtained() {
    }

    @Override
    public void onPrivacyObtained() {
    }

    @Override
    public void onLiveStarted() {

    }

    @Override
    public void onPageListObtained() {
    }

    @Override
    public void onAccountInfoObtained(AccountInfo accountInfo) {

    }

    @Override
    public void onGroupObtained(FacebookGroup facebookGroup) {

    }

    @Override
    public void onGroupListObtained(List<FacebookGroup> groups) {

    }

    @Override
    public void onPageAuthResult(boolean isAuthenticated, String pageId) {

    }

    @Override
    public void onRequestFailed(int errorCode) {

    }

    @Override
    public void onRequestBlocked(int errorCode) {

    }

    @Override
    public void onLiveStopped() {

    }

    @Override
    public void onLoggedOut() {

    }
}
