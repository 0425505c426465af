package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;

import java.util.List;

/**
 * Result events for the Facebook requests. In the callbacks here, errorCode marks the request: 2
 * video id, 3 privacy, 4 page list, 9 page auth.
 */
public interface FacebookListener {

    void onVideoIdObtained();

    void onPrivacyObtained();

    void onLiveStarted();

    void onPageListObtained();

    void onLiveStopped();

    void onLoggedOut();

    void onAccountInfoObtained(AccountInfo accountInfo);

    void onGroupObtained(FacebookGroup facebookGroup);

    void onGroupListObtained(List<FacebookGroup> groups);

    void onPageAuthResult(boolean isAuthenticated, String pageId);

    void onRequestFailed(int errorCode);

    void onRequestBlocked(int errorCode);

}
