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
import java.util.List;

/**
 * Static wrappers around one shared YouTube client. Each successful request records a cost with
 * CostTracker.
 */
public class YouTubeApi {
    private static YouTube youTubeClient;

    /**
     * Built lazily on first use and reused afterwards, with the app's package name passed to the
     * builder. No token is set on the credential here.
     */
    private static YouTube getYouTubeClient() {
        if (null == youTubeClient) {
            GoogleCredential credential = new GoogleCredential.Builder().b(JacksonFactory.a()).b(AndroidHttp.a()).d();

            YouTube.Builder builder = new YouTube.Builder(AndroidHttp.a(), JacksonFactory.a(), credential);
            youTubeClient = builder.i(RecorderApplication.getAppContext().getPackageName()).a();
        }
        return youTubeClient;
    }

    /**
     * Returns null for a null or empty id, or on IOException. Each video in the list overwrites
     * the same fields, so with several results the last non-null one wins. An empty list still
     * yields an info with only language, platform and videoId set.
     */
    public static LiveVideoInfo getVideoInfo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        YouTube youTube = getYouTubeClient();



        LiveVideoInfo info = null;
        try {
            YouTube.Videos.List req = youTube.p().a("snippet,contentDetails,statistics,liveStreamingDetails").e(videoId);
            req.b("YOUR_YOUTUBE_API_KEY");
            final VideoListResponse r = req.e();

            List<Video> videos = r.a();
        if (videos != null) {
            info = new LiveVideoInfo();
            info.language = "en";
            info.platform = 1;
            info.videoId = videoId;

            for (int i = 0; i < videos.size(); i++) {
                final Video video = videos.get(i);
                if (video != null) {
                    VideoSnippet snippet = video.c();
                    VideoStatistics statistics = video.f();
                    VideoLiveStreamingDetails liveStreamingDetails = video.b();
                    if (snippet != null) {
                        info.tags = snippet.j();
                        ThumbnailDetails thumbnailDetails = snippet.h();
                        if (thumbnailDetails != null) {
                            Thumbnail thumbnail = thumbnailDetails.b();
                            if (thumbnail != null) {
                                info.thumbnailUrl = thumbnail.a();
                            }
                        }

                        info.title = snippet.b();
                        info.description = snippet.c();
                        // Any value other than the three below leaves status at its default.
                        String liveContent = snippet.f();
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
                        info.viewCount = statistics.a();
                        info.likeCount = statistics.b();
                    }
                    if (liveStreamingDetails != null) {
                        info.startTime = liveStreamingDetails.a();
                    }
                }
            }
        }
        Logger.info("Ytbawa", "" + r.toString());

        // Reached only when the request and the parsing both succeed, since the catch returns
        // before it.
        CostTracker.addCost(1, "video_list", 9);
} catch (IOException e) {
        return null;
        }
        return info;
        }

    /**
     * Fetches up to 10 threads per page as plain text. An IOException propagates to the caller,
     * and no cost is recorded in that case.
     */
    public static CommentThreadListResponse getCommentThreads(String videoId, String nextPage) throws IOException {

        YouTube youTube = getYouTubeClient();
        CommentThreadListResponse response = youTube.j().a("snippet,replies").g(videoId)
                .f("plainText")
                .a(10L)
                .e(nextPage)
                .b("YOUR_YOUTUBE_API_KEY")
                .e();
        CostTracker.addCost(1, "comments_threads", 5);
        return response;
    }

    /**
     * Fetches replies under one parent comment, up to 100 per call, as plain text. An IOException
     * propagates to the caller.
     */
    public static CommentListResponse getCommentList(String parentId) throws IOException {
        YouTube youTube = getYouTubeClient();
        CommentListResponse response = youTube.k().b("snippet")
                .e(parentId)
                .f("plainText")
                .a(100L)
                .b("YOUR_YOUTUBE_API_KEY")
                .e();
        CostTracker.addCost(1, "comments_list", 2);
        return response;
    }

    public static LiveChatMessageListResponse getLiveChatMessages(String liveChatId, String pageToken) throws IOException {
        YouTube youTube = getYouTubeClient();
        if (youTube == null) {
            return null;
        }
        Logger.info("Ytbawa", "CHAT ID:" + liveChatId + ", NEXT PAGE:" + pageToken);
        // The fields mask limits the response to the listed parts. Anything not listed, such as
        // other snippet fields, comes back unset.
        LiveChatMessageListResponse response = youTube.m().a(liveChatId, "snippet,authorDetails").e(pageToken)
                .a("items(id,authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl),snippet(displayMessage,superChatDetails,publishedAt)),nextPageToken,pageInfo(totalResults,resultsPerPage),pollingIntervalMillis")
                .b("YOUR_YOUTUBE_API_KEY")
                .e();

        CostTracker.addCost(1, "livechatmsg_list", 5);


        return response;
    }

    /**
     * Returns null when the request fails, when no channel comes back, or when the first channel
     * has no snippet. Only the first channel in the list is read.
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
            req = youTube.i().a("snippet,statistics");
            req.b("YOUR_YOUTUBE_API_KEY");
            req.e(channelId);
            ChannelListResponse response = req.e();
            List<Channel> channels = response.a();
            if (channels == null || channels.size() < 1) {
                Logger.info("Ytbawa", "channels is null or channels size < 1" + channels);
                return null;
            } else {
                Channel channel = channels.get(0);
                ChannelSnippet snippet = channel.b();
                if (snippet != null) {
                    broadcastEntity.id = channelId;
                    broadcastEntity.name = snippet.c();
                    final ThumbnailDetails thumbnails = snippet.b();
                    broadcastEntity.status = thumbnails == null ? null : thumbnails.a() == null ? null : thumbnails.a().a();

                    broadcastEntity.url = snippet.a();

                    final ChannelStatistics statistics = channel.c();
                    if (statistics != null) {
                        broadcastEntity.enabled = statistics.a();
                        if (broadcastEntity.enabled) {
                            broadcastEntity.timestamp = 0;
                        } else {
                            broadcastEntity.timestamp = statistics.b().longValue();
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

       // Recorded only on the success path; every early return above skips it.
       CostTracker.addCost(1,"video_list",5);

       return broadcastEntity;
    }
}
