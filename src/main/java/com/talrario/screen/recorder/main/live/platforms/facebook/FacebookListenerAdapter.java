/*
 * Implements every listener callback as an empty method, so a subclass can override only the
 * events it needs and ignore the rest.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;

import java.util.List;

public class FacebookListenerAdapter implements FacebookListener {
    @Override
    public void onVideoIdReady() {
    }

    @Override
    public void onPrivacyReady() {
    }

    @Override
    public void onShareUrlReady() {

    }

    @Override
    public void onPageListReady() {
    }

    @Override
    public void onPageAvatarReady(AccountInfo accountInfo) {

    }

    @Override
    public void onGroupAvatarReady(FacebookGroup facebookGroup) {

    }

    @Override
    public void onGroupsFound(List<FacebookGroup> groups) {

    }

    @Override
    public void onAuthResult(boolean isAuthenticated, String pageId) {

    }

    /**
     * Empty here, so failures are dropped unless a subclass overrides this, onPermissionFailed and
     * onAccessTokenInvalid.
     */
    @Override
    public void onFailed(int errorCode) {

    }

    @Override
    public void onPermissionFailed(int errorCode) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onAccessTokenInvalid() {

    }
}
