/*
 * Runs YouTube Data API lookups for video details, comment threads, comment replies, live chat
 * pages and channel info through one lazily created client that is kept in a static field and
 * shared by every method. Each request sets the same API key and blocks until it completes, and
 * after a response arrives the method reports a cost to CostTracker under its own label.
 * getVideoInfo and getChannelInfo map the response into app objects and return null on
 * IOException. The comment and chat methods return the raw response and let IOException reach the
 * caller, and then record no cost.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ChannelStatistics;
import com.google.api.services.youtube.model.CommentListResponse;
import com.google.api.services.youtube.model.CommentThreadListResponse;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoLiveStreamingDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class YouTubeApi {
    private static YouTube youTubeClient;

    /**
     * Builds the client on the first call and reuses it afterwards; it uses the Android-compatible
     * HTTP transport and the default Jackson factory, and takes the app's package name as the
     * application name.
     */
    private static YouTube getYouTubeClient() {
        if (null == youTubeClient) {
            GoogleCredential credential = new GoogleCredential.Builder().setJsonFactory(JacksonFactory.getDefaultInstance()).setTransport(AndroidHttp.newCompatibleTransport()).build();

            YouTube.Builder builder = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential);
            youTubeClient = builder.setApplicationName(RecorderApplication.getAppContext().getPackageName()).build();
        }
        return youTubeClient;
    }

    /**
     * Returns null for an empty id, for any IOException, and when the response has no items list;
     * an empty items list gives an info with only language, platform and videoId set.
     */
    public static LiveVideoInfo getVideoInfo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        YouTube youTube = getYouTubeClient();



        LiveVideoInfo info = null;
        try {
            // Requests the snippet, contentDetails, statistics and liveStreamingDetails parts for
            // a single id, passed as one comma-joined string.
            YouTube.Videos.List req = youTube.videos().list(Arrays.asList("snippet,contentDetails,statistics,liveStreamingDetails")).setId(Arrays.asList(videoId));
            req.setKey("YOUR_YOUTUBE_API_KEY");
            final VideoListResponse r = req.execute();

            List<Video> videos = r.getItems();
        if (videos != null) {
            info = new LiveVideoInfo();
            info.language = "en";
            info.platform = 1;
            info.videoId = videoId;

            // Every returned video writes into the same info object, so with several items the
            // later video's values replace the earlier ones; a single id normally returns one
            // item.
            for (int i = 0; i < videos.size(); i++) {
                final Video video = videos.get(i);
                if (video != null) {
                    VideoSnippet snippet = video.getSnippet();
                    VideoStatistics statistics = video.getStatistics();
                    VideoLiveStreamingDetails liveStreamingDetails = video.getLiveStreamingDetails();
                    if (snippet != null) {
                        info.channelId = snippet.getChannelId();
                        info.tags = snippet.getTags();
                        ThumbnailDetails thumbnailDetails = snippet.getThumbnails();
                        if (thumbnailDetails != null) {
                            // Only the high-resolution thumbnail is used; if it is missing,
                            // thumbnailUrl is not set.
                            Thumbnail thumbnail = thumbnailDetails.getHigh();
                            if (thumbnail != null) {
                                info.thumbnailUrl = thumbnail.getUrl();
                            }
                        }

                        info.title = snippet.getTitle();
                        info.description = snippet.getDescription();
                        // A liveBroadcastContent value other than none, live or upcoming leaves
                        // status untouched.
                        String liveContent = snippet.getLiveBroadcastContent();
                        // Status codes: 0 = over, 1 = live, 2 = upcoming
                        if (TextUtils.equals(liveContent, "none")) {
                            info.status = 0;
                        } else if (TextUtils.equals(liveContent, "live")) {
                            info.status = 1;
                        } else if (TextUtils.equals(liveContent, "upcoming")) {
                            info.status = 2;
                        }
                    }
                    if (statistics != null) {
                        info.viewCount = statistics.getViewCount();
                        info.likeCount = statistics.getLikeCount();
                    }
                    if (liveStreamingDetails != null) {
                        info.startTime = liveStreamingDetails.getActualStartTime();
                        // The concurrent viewer count is converted with intValue only when the API
                        // returned it.
                        if (liveStreamingDetails.getConcurrentViewers() != null) {
                            info.concurrentCount = liveStreamingDetails.getConcurrentViewers().intValue();
                        }
                    }
                }
            }
        }
        Logger.info("Ytbawa", "" + r.toString());

        // Cost is recorded once a response arrives, even one without items; a request that throws
        // records nothing.
        CostTracker.addCost(1, "video_list", 9);
} catch (IOException e) {
        return null;
        }
        return info;
        }

    /**
     * Fetches one page of at most 10 top-level comment threads with their replies, as plain text;
     * pass the previous response's nextPageToken as nextPage to read the following page.
     */
    public static CommentThreadListResponse getCommentThreads(String videoId, String nextPage) throws IOException {

        YouTube youTube = getYouTubeClient();
        CommentThreadListResponse response = youTube.commentThreads().list(Arrays.asList("snippet,replies")).setVideoId(videoId)
                .setTextFormat("plainText")
                .setMaxResults(10L)
                .setPageToken(nextPage)
                .setKey("YOUR_YOUTUBE_API_KEY")
                .execute();
        CostTracker.addCost(1, "comments_threads", 5);
        return response;
    }

    /**
     * Fetches at most 100 replies to the comment parentId in one request with no page token, so
     * only the first page of replies is returned.
     */
    public static CommentListResponse getCommentList(String parentId) throws IOException {
        YouTube youTube = getYouTubeClient();
        CommentListResponse response = youTube.comments().list(Arrays.asList("snippet"))
                .setParentId(parentId)
                .setTextFormat("plainText")
                .setMaxResults(100L)
                .setKey("YOUR_YOUTUBE_API_KEY")
                .execute();
        CostTracker.addCost(1, "comments_list", 2);
        return response;
    }

    /**
     * The fields mask limits the response to message ids, author details, display text, super chat
     * details, publish time, paging data and pollingIntervalMillis, the wait the API asks for
     * before the next poll.
     */
    public static LiveChatMessageListResponse getLiveChatMessages(String liveChatId, String pageToken) throws IOException {
        YouTube youTube = getYouTubeClient();
        if (youTube == null) {
            return null;
        }
        Logger.info("Ytbawa", "CHAT ID:" + liveChatId + ", NEXT PAGE:" + pageToken);
        LiveChatMessageListResponse response = youTube.liveChatMessages().list(liveChatId, Arrays.asList("snippet,authorDetails")).setPageToken(pageToken)
                .setFields("items(id,authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl),snippet(displayMessage,superChatDetails,publishedAt)),nextPageToken,pageInfo(totalResults,resultsPerPage),pollingIntervalMillis")
                .setKey("YOUR_YOUTUBE_API_KEY")
                .execute();

        CostTracker.addCost(1, "livechatmsg_list", 5);


        return response;
    }

    /**
     * Returns null when the client is null, no channel comes back, the first channel has no
     * snippet, or the request throws; cost is recorded only when a filled object is returned.
     */
    public static BroadcastConfig getChannelInfo(String channelId) {
        YouTube youTube = getYouTubeClient();
        if (youTube == null) {
            Logger.info("Ytbawa", "youtube is Null");
            return null;
        }
        BroadcastConfig broadcastEntity = new BroadcastConfig();
        YouTube.Channels.List req = null;
        try {
            req = youTube.channels().list(Arrays.asList("snippet,statistics"));
            req.setKey("YOUR_YOUTUBE_API_KEY");
            req.setId(Arrays.asList(channelId));
            ChannelListResponse response = req.execute();
            List<Channel> channels = response.getItems();
            if (channels == null || channels.size() < 1) {
                Logger.info("Ytbawa", "channels is null or channels size < 1" + channels);
                return null;
            } else {
                Channel channel = channels.get(0);
                ChannelSnippet snippet = channel.getSnippet();
                if (snippet != null) {
                    broadcastEntity.id = channelId;
                    broadcastEntity.name = snippet.getTitle();
                    final ThumbnailDetails thumbnails = snippet.getThumbnails();
                    // The default-size thumbnail URL is stored in status; it is null when the
                    // thumbnails or the default size are missing.
                    broadcastEntity.status = thumbnails == null ? null : thumbnails.getDefault() == null ? null : thumbnails.getDefault().getUrl();

                    broadcastEntity.url = snippet.getCustomUrl();

                    final ChannelStatistics statistics = channel.getStatistics();
                    // When statistics are missing, enabled and timestamp keep their initial
                    // values. When the subscriber count is hidden, timestamp is 0; otherwise it is
                    // the subscriber count, so hidden false with 1500 subscribers gives 1500.
                    if (statistics != null) {
                        broadcastEntity.enabled = statistics.getHiddenSubscriberCount();
                        if (broadcastEntity.enabled) {
                            broadcastEntity.timestamp = 0;
                        } else {
                            broadcastEntity.timestamp = statistics.getSubscriberCount().longValue();
                        }
                    }
                } else {
                    Logger.info("Ytbawa", "snippet is null");
                    return null;
                }
            }
        } catch (IOException e) {
            Logger.info("Ytbawa", "IOException:" + e);
            return null;
        }

       CostTracker.addCost(1,"channel_list",5);

       return broadcastEntity;
    }
}
