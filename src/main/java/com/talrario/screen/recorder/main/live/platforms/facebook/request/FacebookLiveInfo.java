/*
 * Holds the Facebook-specific state for one live stream, on top of the shared stream config: the
 * chosen page or group, the live video id, host URL, privacy and page list. getGraphPath,
 * shouldSetPrivacy and getPageToken all read the same page and group fields. A page counts only
 * when both its token and its id are set, and a group counts only when its id is set.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;

import java.util.List;

public class FacebookLiveInfo extends StreamConfig {
    /**
     * Empty until it is filled in. FacebookLiveStarter checks it for emptiness to decide between
     * starting directly and first requesting an id.
     */
    private String liveVideoId;
    private AccountInfo page;
    private FacebookGroup group;
    private List<AccountInfo> pageList;
    private String liveHostUrl;
    private String videoId;
    private String privacy;
    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }


    // A selected page wins over a selected group; otherwise the user's own profile is used.
    public String getGraphPath() {
        // Example: a page with an id but an empty token fails hasPage, so a set group's id is
        // returned instead, and "/me" is returned when there is no group.
        if (hasPage()) {
            return page.accountId;
        }
        if (hasGroup()) {
            return group.id;
        }
        return "/me";
    }

    /**
     * True only when neither a usable page nor a group is selected. FacebookLiveStarter adds the
     * privacy parameter only in that case.
     */
    public boolean shouldSetPrivacy() {
        return (hasGroup() || hasPage()) ? false : true;
    }

    public boolean hasGroup() {
        return (group == null || TextUtils.isEmpty(group.id)) ? false : true;
    }

    public boolean hasPage() {
        return (page == null || TextUtils.isEmpty(page.accessToken) || TextUtils.isEmpty(page.accountId)) ? false : true;
    }

    public AccountInfo getPage() {
        return page;
    }

    public void setPage(AccountInfo selectedPage) {
        this.page = selectedPage;
    }
    public FacebookGroup getGroup() {
        return group;
    }

    public void setGroup(FacebookGroup selectedGroup) {
        this.group = selectedGroup;
    }

    public List<AccountInfo> getPageList() {
        return pageList;
    }

    public void setPageList(List<AccountInfo> pageList) {
        this.pageList = pageList;
    }

    public void setLiveHostUrl(String liveHostUrl) {
        this.liveHostUrl = liveHostUrl;
    }

    public String getLiveHostUrl() {
        return liveHostUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    // The selected page's token; null while no page is selected.
    public String getPageToken() {
        return page == null ? null : page.accessToken;
    }
}
