/*
 * Wraps the Facebook Graph calls a live broadcast needs. Four methods block and return a value
 * directly: comment polling, live view count, avatar url and user name. The rest start an
 * asynchronous request whose reply goes to a callback class, and that class reports through
 * mListener. Each asynchronous kind keeps its latest GraphRequest in its own field and in
 * mRequests, and a new request of the same kind first detaches the old one's callback, so only the
 * newest reply of each kind is handled. A null from GraphRequestBuilder.create() is treated as a
 * missing login, and every asynchronous fetch then calls onAccessTokenInvalid.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookErrorLogger;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.GraphRequestBuilder;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;

public class FacebookApi {

    /**
     * Shared as the log tag by the callback classes in this package.
     */
    static final String TAG = "FaceBApi";
    /**
     * Read by the callbacks when a reply arrives, not when the request is made; while it is null
     * every result and failure is dropped without notice.
     */
    FacebookListener mListener;
    /**
     * Requests still awaiting a reply. Entries are added right after executeAsync and removed in
     * three ways: when a newer request of the same kind replaces them, when their callback clears
     * them, or all at once by cancelRequests. Membership here, not the field being non-null,
     * decides whether an older request still needs its callback detached.
     */
    ArrayList<GraphRequest> mRequests = new ArrayList<>();

    /**
     * Each of these fields holds the most recent request of one kind. GroupAvatarCallback,
     * GroupSearchCallback, LiveVideoShareCallback and PageAvatarCallback set theirs back to null
     * on completion; a fetch checks both the field and mRequests before detaching an older
     * callback.
     */
    GraphRequest videoIdRequest;

    GraphRequest privacyRequest;

    GraphRequest thumbnailRequest;

    GraphRequest liveVideoShareRequest;

    GraphRequest pageListRequest;

    GraphRequest pageAvatarRequest;

    GraphRequest groupAvatarRequest;

    GraphRequest groupSearchRequest;

    GraphRequest liveCheckRequest;

    /**
     * Blocks the calling thread until Graph answers. It fetches up to 1000 comments on videoId,
     * oldest first, and returns what FbResponseParser.getComments builds from them. An empty
     * videoId, a missing builder, a null response or a Graph error all return the freshly
     * constructed LiveStatusInfo from below instead.
     */
    public LiveStatusInfo pollChatMessageList(String videoId, String nextPageUrl) {
        Logger.info(TAG, "NEXT PAGE:" + nextPageUrl);
        final LiveStatusInfo info = new LiveStatusInfo();
        if (!TextUtils.isEmpty(videoId)) {
            String[] jsons = null;
            // nextPageUrl is sent as the Graph paging cursor "after", so the reply continues past
            // the previous page; without it the first page is fetched. pretty=0 requests compact
            // JSON.
            if (!TextUtils.isEmpty(nextPageUrl)) {
                jsons = new String[]{
                        "limit", "1000",
                        "order", "chronological",
                        "pretty", "0",
                        "after", nextPageUrl
                };
            } else {
                jsons = new String[]{
                        "limit", "1000",
                        "order", "chronological",
                        "pretty", "0"
                };
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "pollChatMessageList: facebook user id is null");
            } else {
                // The comments edge of the video; for example videoId 12345 gives the path
                // 12345/comments.
                GraphResponse graphResponse = graphRequestBuilder.setPath(videoId + "/comments")
                        .putParameters(jsons)
                        .executeAndWait();
                if (graphResponse != null) {
                    if (graphResponse.getError() != null) {
                        FacebookErrorLogger.logError(graphResponse.getError());
                    } else {
                        FbResponseParser fbResponseParser = new FbResponseParser(graphResponse.getJSONObject());
                        return fbResponseParser.getComments();
                    }
                }

            }
        } else {
            Logger.info(TAG, "pollChatMessageList: LiveInfo.videoId is null");
        }
        return info;
    }

    /**
     * Blocks until Graph answers and returns the live_views field of videoId. It returns 0 for an
     * empty id, a missing builder, a null response or a Graph error, so 0 alone does not mean
     * nobody is watching.
     */
    public int pollViewerCount(String videoId) {
        int liveViews = 0;
        if (!TextUtils.isEmpty(videoId)) {
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "pollCurViewerCount: facebook user id is null");
            } else {
                GraphResponse graphResponse =
                        graphRequestBuilder.setPath(videoId)
                                .putParameters("fields", "live_views")
                                .executeAndWait();
                if (graphResponse != null) {
                    if (graphResponse.getError() != null) {
                        FacebookErrorLogger.logError(graphResponse.getError());
                    } else {
                        FbResponseParser fbResponseParser = new FbResponseParser(graphResponse.getJSONObject());
                        liveViews = fbResponseParser.getLiveViews();
                    }
                }
            }
        }
        return liveViews;
    }


    /**
     * liveInfo must not be null. An empty live video id only logs, without notifying the listener,
     * while a missing builder calls onAccessTokenInvalid.
     */
    public void fetchLiveVideoShareUrl(final FacebookLiveInfo liveInfo) {
        if (!TextUtils.isEmpty(liveInfo.getLiveVideoId())) {
            // Drops the previous share-url request if it is still tracked. With its callback set
            // to null, its reply is ignored should it still arrive, so it cannot write into
            // liveInfo after the newer one.
            if (liveVideoShareRequest != null && mRequests.contains(liveVideoShareRequest)) {
                liveVideoShareRequest.setCallback(null);
                mRequests.remove(liveVideoShareRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainLiveVideoShareUrlAsync: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                // Asks only for permalink_url; LiveVideoShareCallback turns that into the video id
                // and the share url stored on liveInfo.
                liveVideoShareRequest =
                        graphRequestBuilder.setPath(liveInfo.getLiveVideoId())
                                .putParameters("fields", "permalink_url")
                                .setCallback(new LiveVideoShareCallback(this, liveInfo))
                                .executeAsync();
                mRequests.add(liveVideoShareRequest);
            }
        } else {
            Logger.info(TAG, "obtainVideoId: LiveInfo.sLiveVideoId is null");
        }
    }

    /**
     * Returns the text between the first "videos/" and the last character of url, which is dropped
     * whatever it is. For "/mypage/videos/12345/" the start index is 15 and the end is 20, giving
     * "12345". It returns null for null or empty input, when "videos/" is absent, or when nothing
     * lies between it and the last character.
     */
    final String extractVideoId(String url) {
        if (!TextUtils.isEmpty(url)) {
            // permalink has the form /<page>/videos/<id>/
            int posIdx = url.indexOf("videos/");
            if (posIdx != -1) {
                posIdx = posIdx + "videos/".length();
                int end = url.length() - 1;
                if (posIdx < end) {
                    String substring =
                            url.substring(posIdx, end);
                    return substring;
                }
            }
        }
        return null;
    }

    /**
     * Requests the "video" field of the live video named by getLiveVideoId, and VideoIdCallback
     * receives liveInfo and the reply. It follows the same replace-then-issue steps as
     * fetchLiveVideoShareUrl, with the same non-null liveInfo precondition and the same outcomes
     * for an empty id and a missing builder.
     */
    public void fetchVideoId(final FacebookLiveInfo liveInfo) {
        if (!TextUtils.isEmpty(liveInfo.getLiveVideoId())) {
            if (videoIdRequest != null && mRequests.contains(videoIdRequest)) {
                videoIdRequest.setCallback(null);
                mRequests.remove(videoIdRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainVideoIdAsync: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                videoIdRequest =
                        graphRequestBuilder.setPath(liveInfo.getLiveVideoId())
                                .putParameters("fields", "video")
                                .setCallback(new VideoIdCallback(this, liveInfo))
                                .executeAsync();
                mRequests.add(videoIdRequest);
            }
        } else {
            Logger.info(TAG, "obtainVideoId: LiveInfo.sLiveVideoId is null");
        }
    }

    /**
     * Keyed on getVideoId rather than the live video id, so nothing is requested until a video id
     * is stored on liveInfo, for example by LiveVideoShareCallback; until then the call only logs.
     * Requests the picture field, handled by ThumbnailCallback.
     */
    public void fetchLiveThumbnails(final FacebookLiveInfo liveInfo) {
        if (!TextUtils.isEmpty(liveInfo.getVideoId())) {
            if (thumbnailRequest != null && mRequests.contains(thumbnailRequest)) {
                thumbnailRequest.setCallback(null);
                mRequests.remove(thumbnailRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainLiveThumbNails: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                thumbnailRequest =
                        graphRequestBuilder.setPath(liveInfo.getVideoId())
                                .putParameters("fields", "picture")
                                .setCallback(new ThumbnailCallback(this, liveInfo))
                                .executeAsync();
                mRequests.add(thumbnailRequest);
            }
        } else {
            Logger.info(TAG, "obtainLiveThumbNails: LiveInfo.sLiveVideoId is null");
        }
    }

    /**
     * Blocking. Returns null when no builder could be created, and onAccessTokenInvalid is also called. Returns
     * "" on a Graph error, otherwise the parsed data url. redirect=false asks for a JSON
     * description of the picture instead of the image itself.
     */
    public String fetchUserAvatarUrl() {
        String pictureUrl = null;
        GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
        if (graphRequestBuilder == null) {
            Logger.info(TAG, "obtainAvatarUrl: facebook user id is null");
            if (mListener != null) {
                mListener.onAccessTokenInvalid();
            }
        } else {
            GraphResponse graphResponse =
                    graphRequestBuilder.setPath("/me/picture")
                            .putParameters("redirect", "false", "type", "large")
                            .executeAndWait();
            if (graphResponse.getError() != null) {
                FacebookErrorLogger.logError(graphResponse.getError());
                pictureUrl = "";
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(graphResponse.getJSONObject());
                pictureUrl = fbResponseParser.getDataUrl();
            }
        }
        return pictureUrl;
    }

    /**
     * Like fetchLiveThumbnails, depends on liveInfo already holding a video id; requests that
     * video's privacy field for PrivacyCallback.
     */
    public void fetchPrivacy(final FacebookLiveInfo liveInfo) {
        if (!TextUtils.isEmpty(liveInfo.getVideoId())) {
            if (privacyRequest != null && mRequests.contains(privacyRequest)) {
                privacyRequest.setCallback(null);
                mRequests.remove(privacyRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainPrivacyAsync: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                privacyRequest =
                        graphRequestBuilder.setPath(liveInfo.getVideoId())
                                .putParameters("fields", "privacy")
                                .setCallback(new PrivacyCallback(this, liveInfo))
                                .executeAsync();
                mRequests.add(privacyRequest);
            }
        } else {
            Logger.info(TAG, "obtain privacy: video id is null.");
        }
    }


    /**
     * Blocking. Returns null when no builder could be created, and unlike fetchUserAvatarUrl does
     * not call onAccessTokenInvalid. Returns "" on a Graph error.
     */
    public String fetchUserName() {
        String mUserName = null;
        GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
        if (graphRequestBuilder == null) {
            Logger.info(TAG, "obtainUserName: facebook user id is null");
        } else {
            GraphResponse graphResponse =
                    graphRequestBuilder.setPath("/me")
                            .putParameters("fields", "name")
                            .executeAndWait();
            if (graphResponse.getError() != null) {
                FacebookErrorLogger.logError(graphResponse.getError());
                mUserName = "";
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(graphResponse.getJSONObject());
                mUserName = fbResponseParser.getName();
            }
        }
        return mUserName;
    }

    /**
     * Joined by joinFields into "access_token,name,id,picture" for the fields parameter of
     * /me/accounts.
     */
    private static final String[] ACCOUNT_FIELDS = new String[]{
            "access_token", "name", "id", "picture"
    };

    /**
     * Lists the pages of the logged-in user, at most 100 in one reply, with the fields in
     * ACCOUNT_FIELDS, and passes liveInfo to PageListCallback. There is no id to check, so a
     * request is issued whenever a builder exists.
     */
    public void fetchPageList(final FacebookLiveInfo liveInfo) {
        if (pageListRequest != null && mRequests.contains(pageListRequest)) {
            pageListRequest.setCallback(null);
            mRequests.remove(pageListRequest);
        }
        GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
        if (graphRequestBuilder == null) {
            Logger.info(TAG, "obtainPageList: facebook user id is null");
            if (mListener != null) {
                mListener.onAccessTokenInvalid();
            }
        } else {
            pageListRequest =
                    graphRequestBuilder.setPath("/me/accounts")
                            .putParameters("fields", joinFields(ACCOUNT_FIELDS))
                            .putParameters("limit", "100")
                            .setCallback(new PageListCallback(this, liveInfo))
                            .executeAsync();
            mRequests.add(pageListRequest);
        }
    }

    /**
     * Requests the picture field of pageId; PageAvatarCallback reports onPageAvatarReady or
     * failure code 5. An empty pageId only logs.
     */
    public void fetchPageAvatar(String pageId) {
        if (!TextUtils.isEmpty(pageId)) {
            if (pageAvatarRequest != null && mRequests.contains(pageAvatarRequest)) {
                pageAvatarRequest.setCallback(null);
                mRequests.remove(pageAvatarRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainPageAvatar: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                pageAvatarRequest =
                        graphRequestBuilder.setPath(pageId)
                                .putParameters("fields", "picture")
                                .setCallback(new PageAvatarCallback(this))
                                .executeAsync();
                mRequests.add(pageAvatarRequest);
            }
        } else {
            Logger.info(TAG, "obtainPageAvatar: info.mId is empty");
        }
    }

    /**
     * Same steps as fetchPageAvatar for a group id, answered through GroupAvatarCallback with
     * failure code 7.
     */
    public void fetchGroupAvatar(String mGroupId) {
        if (!TextUtils.isEmpty(mGroupId)) {
            if (groupAvatarRequest != null && mRequests.contains(groupAvatarRequest)) {
                groupAvatarRequest.setCallback(null);
                mRequests.remove(groupAvatarRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "obtainGroupAvatar: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                groupAvatarRequest =
                        graphRequestBuilder.setPath(mGroupId)
                                .putParameters("fields", "picture")
                                .setCallback(new GroupAvatarCallback(this))
                                .executeAsync();
                mRequests.add(groupAvatarRequest);
            }
        } else {
            Logger.info(TAG, "obtainGroupAvatar: info.mId is empty");
        }
    }

    /**
     * Joins with commas and no spaces, the form the Graph fields parameter takes; for example
     * GROUP_FIELDS gives "name,id,picture,privacy". A null or empty array gives "".
     */
    private String joinFields(String... fields) {
        if (fields == null || fields.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fields.length; ++i) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(fields[i]);
        }
        return builder.toString();
    }

    /**
     * Fields requested for each group that searchGroupByName finds.
     */
    private static final String[] GROUP_FIELDS = new String[]{
            "name", "id", "picture", "privacy"
    };

    /**
     * Searches groups matching keyword, up to 20 results, each with the GROUP_FIELDS values, and
     * GroupSearchCallback reports the list. keyword is not checked for null or empty and is sent
     * as given.
     */
    public void searchGroupByName(String keyword) {
        if (groupSearchRequest != null && mRequests.contains(groupSearchRequest)) {
            groupSearchRequest.setCallback(null);
            mRequests.remove(groupSearchRequest);
        }
        GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
        if (graphRequestBuilder == null) {
            Logger.info(TAG, "searchGroupByName: facebook user id is null");
            if (mListener != null) {
                mListener.onAccessTokenInvalid();
            }
        } else {
            groupSearchRequest =
                    graphRequestBuilder.setPath("/search")
                            .putParameters("q", keyword)
                            .putParameters("type", "group")
                            .putParameters("fields", joinFields(GROUP_FIELDS))
                            .putParameters("limit", "20")
                            .setCallback(new GroupSearchCallback(this))
                            .executeAsync();

            mRequests.add(groupSearchRequest);
        }
    }

    /**
     * Sends a POST with no parameters to the group's live_videos edge, and PageAuthCallback, which
     * receives gId, interprets the reply. An empty gId returns without logging or notifying the
     * listener, unlike the other fetches.
     */
    public void checkGroupCanLiveStream(String gId) {
        if (!TextUtils.isEmpty(gId)) {
            if (liveCheckRequest != null && mRequests.contains(liveCheckRequest)) {
                liveCheckRequest.setCallback(null);
                mRequests.remove(liveCheckRequest);
            }
            GraphRequestBuilder graphRequestBuilder = GraphRequestBuilder.create();
            if (graphRequestBuilder == null) {
                Logger.info(TAG, "checkGroupCanLiveStream: facebook user id is null");
                if (mListener != null) {
                    mListener.onAccessTokenInvalid();
                }
            } else {
                liveCheckRequest = graphRequestBuilder.setPath(gId + "/live_videos")
                        .setCallback(new PageAuthCallback(this, gId)).postAsync();
                mRequests.add(liveCheckRequest);
            }
        }
    }

    /**
     * Detaches the callback of every tracked request so no listener call follows from them, then
     * empties mRequests. onCancelled fires only if at least one non-null request was tracked. The
     * per-kind request fields keep their values, but with mRequests empty the next fetch skips
     * detaching them.
     */
    public void cancelRequests() {
        boolean hasRequest = false;
        for (int i = 0; i < mRequests.size(); ++i) {
            GraphRequest request = mRequests.get(i);
            if (request != null) {
                request.setCallback(null);
                hasRequest = true;
            }
        }
        if (hasRequest && mListener != null) {
            mListener.onCancelled();
        }
        mRequests.clear();
    }



    /**
     * The listener is looked up when each reply arrives, so replacing it also redirects replies to
     * requests already in flight.
     */
    public void setListener(FacebookListener listener) {
        mListener = listener;
    }
}
