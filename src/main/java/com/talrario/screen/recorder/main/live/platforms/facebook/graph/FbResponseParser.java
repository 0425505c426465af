/*
 * Reads values out of one Graph API response object: single fields such as ids, names, links and
 * view counts, stream URL parts, a comment page, and lists of accounts or groups. Every getter
 * works on the same wrapped JSONObject and reads it through org.json's opt methods, so a missing
 * or mistyped key yields "", 0 or null instead of throwing. A null object makes the string getters
 * return "", getLiveViews 0, getComments an empty result, and the account and group getters null.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.LiveStatusInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse the response from Facebook's Graph API
 *
 */
public class FbResponseParser {
    /**
     * May be null; each getter checks it before reading.
     */
    private JSONObject json;

    /**
     * Constructor
     *
     * @param json the Json object
     */
    public FbResponseParser(JSONObject json) {
        this.json = json;
    }

    /**
     * Get id from Json obj
     *
     * @return id
     */

    public String getId() {
        // optString gives "" for a missing key, so null json and an absent id look alike to the
        // caller.
        return json == null ? "" : json.optString("id");
    }

    /**
     * Get StreamBaseUrl from Json obj
     *
     * @return stream base url
     */
    public String getStreamBaseUrl() {
        if (json == null)
            return "";

        String streamUrl = json.optString("stream_url");

        if (TextUtils.isEmpty(streamUrl))
            return "";

        // Everything before the last '/' is the server base and getStreamKey takes the rest, so
        // for "a/b/c" the base is "a/b" and the key "c".
        int lastIndex = streamUrl.lastIndexOf('/');

        return streamUrl.substring(0, lastIndex);
    }


    /**
     * Get stream key from Json obj
     *
     * @return stream key
     */
    public String getStreamKey() {
        if (json == null)
            return "";

        String streamUrl = json.optString("stream_url");

        if (TextUtils.isEmpty(streamUrl))
            return "";

        // With no '/', lastIndexOf gives -1 and the key becomes the whole string.
        int firstIndex = streamUrl.lastIndexOf('/');

        return streamUrl.substring(firstIndex + 1);
    }

    /**
     * Get comment from Json obj
     *
     * @return comment
     */
    public LiveStatusInfo getComments() {
        // On null json the empty result comes back before items is assigned.
        LiveStatusInfo result = new LiveStatusInfo();
        if (json == null)
            return result;

        // get comments
        List<ChannelInfo> data = new ArrayList<>();
        JSONArray feedMsgArray = json.optJSONArray("data");
        if (feedMsgArray != null) {
            // status counts every array slot, including ones skipped below as non-objects, so 3
            // slots with one non-object give status 3 but 2 items.
            result.status = feedMsgArray.length();
            for (int i = 0; i < feedMsgArray.length(); i++) {
                JSONObject msgObject = feedMsgArray.optJSONObject(i);
                if (msgObject == null)
                    continue;

                ChannelInfo comment = new ChannelInfo();
                // ChannelInfo's fields are reused: url carries the comment text and title the
                // author's name.
                comment.url = msgObject.optString("message");

                JSONObject fromObject = msgObject.optJSONObject("from");
                if (fromObject != null) {
                    comment.title = fromObject.optString("name");
                }

                data.add(comment);
            }
        }

        result.items = data;

        JSONObject paging = json.optJSONObject("paging");
        if (paging != null) {
            JSONObject cursors = paging.optJSONObject("cursors");
            if (cursors != null) {
                // The after cursor goes into message, which the log below reports as the next-page
                // token; it stays unset when paging or cursors is absent.
                result.message = cursors.optString("after");
            }
        }

        Logger.info("fbresponejsonparser", "result.totalResults = " + result.status + "  result.nextPageToken = " + result.message);
        for (int i = 0; i < data.size(); i++) {
            ChannelInfo comment = data.get(i);
            Logger.info("fbresponejsonparser", "userName = " + comment.title + "  comment = " + comment.url);
        }

        return result;
    }

    /**
     * Get live_views from the Json obj
     *
     * @return live viewer number
     */
    public int getLiveViews() {
        // Also 0 when live_views is missing or not numeric.
        return json == null ? 0 : json.optInt("live_views");
    }


    /**
     * Get permalink from Json obj
     *
     * @return permalink url
     */
    public String getPermalink() {
        return json == null ? "" : json.optString("permalink_url");
    }


    /**
     * Get video id from Json obj
     *
     * @return id
     */
    public String getVideoId() {
        if (json != null) {
            // The id is nested under video, so a top-level id is not used here.
            JSONObject video = json.optJSONObject("video");
            if (video != null)
                return video.optString("id");
        }

        return "";
    }

    /**
     * Get picture url from Json obj
     *
     * @return url
     */
    public String getPictureUrl() {
        return json == null ? "" : json.optString("picture");
    }

    /**
     * Get url from Json obj
     *
     * @return url
     */
    public String getDataUrl() {
        if (json != null) {
            // Reads data.url, the nested shape used by picture responses; "" when data is absent
            // or not an object.
            JSONObject data = json.optJSONObject("data");
            if (data != null)
                return data.optString("url");
        }

        return "";
    }

    /**
     * Get privacy from Json obj
     *
     * @return privacy
     */
    public String getPrivacyValue() {
        if (json != null) {
            JSONObject privacy = json.optJSONObject("privacy");
            if (privacy != null)
                return privacy.optString("value");
        }

        return "";
    }


    /**
     * Get name from Json obj
     *
     * @return name
     */
    public String getName() {
        return json == null ? "" : json.optString("name");
    }

    /**
     * Parse the account
     *
     * @return Facebook accounts
     */
    public List<AccountInfo> getAccounts() {
        // Null json gives null while a missing data array gives an empty list, so callers must
        // handle both.
        if (json == null)
            return null;

        // parse the page list
        List<AccountInfo> accountList = new ArrayList<>();
        JSONArray accountArr = json.optJSONArray("data");
        if (accountArr != null) {
            for (int i = 0, size = accountArr.length(); i < size; i++) {
                JSONObject account = accountArr.optJSONObject(i);
                if (account != null) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.accessToken = account.optString("access_token");
                    accountInfo.category = account.optString("category");
                    accountInfo.name = account.optString("name");
                    accountInfo.accountId = account.optString("id");

                    JSONObject picture = account.optJSONObject("picture");
                    if (picture != null) {
                        JSONObject pictureData = picture.optJSONObject("data");
                        if (pictureData != null) {
                            accountInfo.avatarUrl = pictureData.optString("url");
                        }
                    }

                    // perms is assigned only when the account carries a perms array; otherwise
                    // AccountInfo keeps whatever value it starts with.
                    JSONArray permArr = account.optJSONArray("perms");
                    if (permArr != null) {
                        List<String> perms = new ArrayList<>();
                        for (int k = 0, permNum = permArr.length(); k < permNum; k++) {
                            perms.add(permArr.optString(k));
                        }

                        accountInfo.perms = perms;
                    }

                    accountList.add(accountInfo);
                }
            }
        }

        return accountList;
    }

    /**
     * Reads one account object: only id and picture.data.url are filled, the avatar being "" when
     * either picture level is absent; null json gives null.
     */
    public AccountInfo getAccount() {
        if (json == null)
            return null;

        String pictureUrl = "";

        JSONObject picture = json.optJSONObject("picture");
        if (picture != null) {
            JSONObject pictureData = picture.optJSONObject("data");
            if (pictureData != null) {
                pictureUrl = pictureData.optString("url");
            }
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountId = json.optString("id");
        accountInfo.avatarUrl = pictureUrl;

        return accountInfo;
    }

    /**
     * Parse a single Facebook group
     *
     * @return The group
     */
    public FacebookGroup getPage() {
        // Only id and avatar are set here; name and privacy are not read.
        if (json == null)
            return null;

        String pictureUrl = "";
        JSONObject picture = json.optJSONObject("picture");
        if (picture != null) {
            JSONObject pictureData = picture.optJSONObject("data");
            if (pictureData != null) {
                pictureUrl = pictureData.optString("url");
            }
        }

        FacebookGroup page = new FacebookGroup();
        page.id = json.optString("id");
        page.avatarUrl = pictureUrl;

        return page;
    }

    /**
     * Parse the Facebook groups, at most 20 of them
     *
     * @return The groups
     */
    public List<FacebookGroup> getPages() {
        if (json == null)
            return null;

        // parse the page list
        List<FacebookGroup> pageList = new ArrayList<>();
        JSONArray groupArr = json.optJSONArray("data");
        if (groupArr != null) {
            // Only the first 20 slots are read, so 35 groups give at most 20; non-object slots
            // among them are skipped without reading further, which can leave fewer than 20.
            int maxBroadcastGroupSize = 20;
            for (int i = 0, size = (groupArr.length() > maxBroadcastGroupSize ? maxBroadcastGroupSize : groupArr.length()); i < size; i++) {
                JSONObject group = groupArr.optJSONObject(i);
                if (group != null) {
                    FacebookGroup facebookGroup = new FacebookGroup();
                    facebookGroup.name = group.optString("name");
                    facebookGroup.id = group.optString("id");
                    facebookGroup.privacy = group.optString("privacy");

                    JSONObject picture = group.optJSONObject("picture");
                    if (picture != null) {
                        JSONObject pictureData = picture.optJSONObject("data");
                        if (pictureData != null) {
                            facebookGroup.avatarUrl = pictureData.optString("url");
                        }
                    }

                    pageList.add(facebookGroup);
                }
            }
        }

        return pageList;
    }
}
