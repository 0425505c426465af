/*
 * Callbacks that the Graph request handlers in this package fire on the owner's listener when a
 * request finishes, with integer codes telling which request failed.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;

import java.util.List;

public interface FacebookListener {

    void onVideoIdReady();

    void onPrivacyReady();

    void onShareUrlReady();

    void onPageListReady();

    void onCancelled();

    void onAccessTokenInvalid();

    void onPageAvatarReady(AccountInfo accountInfo);

    void onGroupAvatarReady(FacebookGroup facebookGroup);

    void onGroupsFound(List<FacebookGroup> groups);

    /**
     * pageId echoes the page that the check ran for, and isAuthenticated is false when the check
     * hit a group permission error.
     */
    void onAuthResult(boolean isAuthenticated, String pageId);

    void onFailed(int errorCode);

    void onPermissionFailed(int errorCode);

}
