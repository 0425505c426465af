/*
 * Wraps the YouTube Data API client behind static calls for a live session: reading and
 * transitioning broadcast state, fetching stream ingestion settings, polling view counts, reading
 * and sending live chat, tagging videos, and managing comments and subscriptions. Every call goes
 * through one lazily built client made from the signed-in account's credential. When there is no
 * credential the client stays null and each method stops early. The broadcast, stream, chat and
 * video methods then return null, false or 0, or do nothing. The comment, subscription and channel
 * methods throw IOException instead. Several requests first record an entry with CostTracker, and
 * network and API errors reach the caller as IOException.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentSnippet;
import com.google.api.services.youtube.model.CommentThread;
import com.google.api.services.youtube.model.CommentThreadSnippet;
import com.google.api.services.youtube.model.IngestionInfo;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageAuthorDetails;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.model.LiveChatMessageSnippet;
import com.google.api.services.youtube.model.LiveChatSuperChatDetails;
import com.google.api.services.youtube.model.LiveChatTextMessageDetails;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamListResponse;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoLiveStreamingDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.VideoTagBuilder;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YouTubeApi2 {

    /**
     * Client shared by every method; it stays null while no credential is available.
     */
    private static YouTube service;

    /**
     * Builds the client on first use and tries again on each later call while it is still null, so
     * a login after a failed attempt is picked up without reset. Once built, the client keeps the
     * credential it was made with until reset replaces it.
     */
    private static YouTube getService() {
        if (service == null) {
            service = createService();
        }
        return service;
    }

    private static YouTube createService() {
        // When the account manager has no credential this returns null instead of a client, and
        // callers read that as not signed in.
        HttpRequestInitializer credential = YouTubeAccountManager.getInstance(RecorderApplication.getAppContext()).getCredential();
        YouTube service = null;
        if (credential != null) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // The application name sent with requests is the app's package name.
            service = new YouTube.Builder(transport, jsonFactory, credential)
                    .setApplicationName(RecorderApplication.getAppContext().getPackageName())
                    .build();
        }
        return service;
    }

    /**
     * Rebuilds the client from the current credential even if one is cached; if no credential is
     * available now, the cached client becomes null.
     */
    public static void reset() {
        service = createService();
    }

    /**
     * Also triggers the lazy build, so it can turn true on the first call after a login.
     */
    public static boolean isAvailable() {
        return getService() != null;
    }

    // Logging of broadcast details is disabled.
    private static void logBroadcast(LiveBroadcast broadcast) {

    }

    // Logging of stream details is disabled.
    private static void logStream(LiveStream stream) {

    }

    /**
     * Returns the lifeCycleStatus of the first broadcast matching the id. It returns null when not
     * signed in, when no broadcast matches or when the status part is missing. stopStreaming
     * compares this value with "live".
     */
    public static String getBroadcastStatus(String broadcastId) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return null;
        }

        // The id and status parts are requested together as one comma-joined part string.
        YouTube.LiveBroadcasts.List listBroadcasts = service.liveBroadcasts().list(Arrays.asList("id,status"))
                .setId(Arrays.asList(broadcastId));

        String status = null;

        LiveBroadcastListResponse response = listBroadcasts.execute();
        if (response != null) {
            List<LiveBroadcast> broadcasts = response.getItems();
            if (broadcasts != null && broadcasts.size() > 0) {
                LiveBroadcast returnedBroadcast = broadcasts.get(0);
                if (returnedBroadcast != null) {
                    LiveBroadcastStatus broadcastStatus = returnedBroadcast.getStatus();
                    if (broadcastStatus != null) {
                        status = broadcastStatus.getLifeCycleStatus();
                        Logger.info("YouTubeApi", "new broadcast status:" + status);
                    }
                }
            }
        }
        return status;
    }

    /**
     * Asks the API to move the broadcast to the given status (stopStreaming passes "complete"). It
     * returns the lifecycle status reported in the response, or null when not signed in or when
     * nothing comes back.
     */
    public static String transitionBroadcast(String broadcastId, String status) throws IOException {
        YouTube youtube = getService();
        if (youtube == null) {
            return null;
        }

        String transitionBroadcastStatus = null;
        Logger.info("YouTubeApi", "transition status : " + status);

        YouTube.LiveBroadcasts.Transition transition = youtube.liveBroadcasts().transition(
                status, broadcastId, Arrays.asList("status"));

        // The cost entry is recorded before execute, so it counts even when the transition request
        // throws.
        CostTracker.addCost(1, "liveboardcast_trans", 53);

        LiveBroadcast returnedBroadcast = transition.execute();
        if (returnedBroadcast != null) {
            Logger.info("YouTubeApi", "\n------------------transition-returnedBroadcast------------------------");
            logBroadcast(returnedBroadcast);
            Logger.info("YouTubeApi", "\n-----------------------------------------------------------------");
            transitionBroadcastStatus = returnedBroadcast.getStatus().getLifeCycleStatus();
        }
        return transitionBroadcastStatus;
    }

    /**
     * Returns a two-element array with the stream name at index 0 and the ingestion address at
     * index 1, read from the cdn part of the first matching stream; callers depend on that order.
     * Null means no client, no matching stream, or no cdn or ingestion info.
     */
    public static String[] getStreamIngestion(String streamId) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return null;
        }
        YouTube.LiveStreams.List livestream = service.liveStreams().list(Arrays.asList("cdn")).setId(Arrays.asList(streamId));
        CostTracker.addCost(1, "livestream_cdn", 3);
        LiveStreamListResponse returnedListResponse = livestream.execute();
        if (returnedListResponse != null) {
            List<LiveStream> returnedList = returnedListResponse.getItems();
            if (returnedList != null && returnedList.size() > 0) {
                LiveStream returnedStream = returnedList.get(0);
                if (returnedStream != null) {
                    logStream(returnedStream);
                    CdnSettings cdnSettings = returnedStream.getCdn();
                    if (cdnSettings != null) {
                        IngestionInfo ingestionInfo = cdnSettings.getIngestionInfo();
                        if (ingestionInfo != null) {
                            return new String[]{ingestionInfo.getStreamName(), ingestionInfo.getIngestionAddress()};
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fetches one page of live chat. Callers pass the previous page's nextPageToken, and the
     * returned page carries the token and the polling interval for the next call. Returns null
     * when not signed in.
     */
    public static LiveChatPage getLiveChatMessages(String chatId, String pageToken) throws IOException {
        YouTube youtube = getService();
        if (youtube == null) {
            return null;
        }
        Logger.info("YouTubeApi", "CHAT ID:" + chatId + ", NEXT PAGE:" + pageToken);

        CostTracker.addCost(1, "livechatmsg_list", 5);

        YouTube.LiveChatMessages.List liveChatMessages = youtube.liveChatMessages().list(chatId,
                Arrays.asList("snippet,authorDetails"));
        // The fields mask trims the response to author details, message text, super chat details,
        // publish time, paging info and polling interval, so other getters on the returned items
        // yield null.
        LiveChatMessageListResponse response = liveChatMessages
                .setPageToken(pageToken)
                .setFields("items(authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl),snippet(displayMessage,superChatDetails,publishedAt)),nextPageToken,pageInfo(totalResults,resultsPerPage),pollingIntervalMillis")
                .execute();

        LiveChatPage page = new LiveChatPage();

        // A null response yields an empty page with default fields, while a missing client yields
        // null.
        if (response == null) {
            return page;
        }

        // resultsPerPage falls back to 0 when the response has no pageInfo.
        PageInfo pageInfo = response.getPageInfo();
        if (pageInfo != null) {
            page.resultsPerPage = pageInfo.getResultsPerPage();
        } else {
            page.resultsPerPage = 0;
        }
        page.nextPageToken = response.getNextPageToken();
        page.pollingIntervalMillis = response.getPollingIntervalMillis();

        Logger.info("YouTubeApi", "Total:" + page.resultsPerPage + ", pollingMills:" + page.pollingIntervalMillis
                + "nextPgToken:" + page.nextPageToken);

        // The raw message list goes to the caller unchanged; the loop below only logs one
        // formatted line per message.
        page.messages = response.getItems();

        if (page.messages != null) {
            List<LiveChatMessage> messages = page.messages;
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    LiveChatMessage msg = messages.get(i);
                    if (msg != null) {
                        LiveChatMessageSnippet snippet = msg.getSnippet();
                        String text = formatChatMessage(snippet.getDisplayMessage(), msg.getAuthorDetails(), snippet.getSuperChatDetails());
                        Logger.info("YouTubeApi", text);
                    }
                }
            }
        }
        return page;
    }

    /**
     * Builds a one-line log text: an optional super chat amount and marker, then the author name
     * with role tags in parentheses (owner, moderator, sponsor in that order), then ": " and the
     * message. For example, a moderator and sponsor named viewer1 saying hi gives "viewer1
     * (MODERATOR, SPONSOR): hi".
     */
    private static String formatChatMessage(String msg, LiveChatMessageAuthorDetails authorDetails, LiveChatSuperChatDetails superChatDetails) {
        StringBuilder builder = new StringBuilder();
        if (superChatDetails != null) {
            // The amount is written directly before the marker with no space, e.g. "$5.00SUPERCHAT
            // RECEIVED FROM viewer1".
            builder.append(superChatDetails.getAmountDisplayString());
            builder.append("SUPERCHAT RECEIVED FROM ");
        }
        if (authorDetails != null) {
            builder.append(authorDetails.getDisplayName());
            List<String> states = new ArrayList<>();
            if (authorDetails.getIsChatOwner()) {
                states.add("OWNER");
            }
            if (authorDetails.getIsChatModerator()) {
                states.add("MODERATOR");
            }
            if (authorDetails.getIsChatSponsor()) {
                states.add("SPONSOR");
            }

            if (states.size() > 0) {
                builder.append(" (");
                // sep is empty before the first role and ", " afterwards, so the roles are joined
                // with no trailing separator.
                String sep = "";
                for (String state : states) {
                    builder.append(sep);
                    builder.append(state);
                    sep = ", ";
                }
                builder.append(")");
            }
        }

        // A null or empty message leaves out the colon, giving only the author part.
        if (msg != null && !msg.isEmpty()) {
            builder.append(": ");
            builder.append(msg);
        }
        return builder.toString();
    }

    /**
     * Posts a plain text message to the given live chat and returns the created message, or null
     * when not signed in.
     */
    public static LiveChatMessage sendChatMessage(String chatId, String message) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return null;
        }
        LiveChatMessage liveChatMessage = new LiveChatMessage();
        LiveChatMessageSnippet snippet = new LiveChatMessageSnippet();
        // Marks the snippet as a text message, matching the textMessageDetails attached below.
        snippet.setType("textMessageEvent");
        snippet.setLiveChatId(chatId);

        LiveChatTextMessageDetails messageDetails = new LiveChatTextMessageDetails();
        messageDetails.setMessageText(message);
        snippet.setTextMessageDetails(messageDetails);
        liveChatMessage.setSnippet(snippet);

        YouTube.LiveChatMessages.Insert liveChatInsert = getService().liveChatMessages()
                .insert(Arrays.asList("snippet"), liveChatMessage);
        return liveChatInsert.execute();
    }

    /**
     * Unlike the comment methods, this does nothing instead of throwing when not signed in.
     */
    public static void deleteChatMessage(String messageId) throws IOException {
        if (getService() != null) {
            getService().liveChatMessages().delete(messageId).execute();
        }
    }

    /**
     * Sends the passed broadcast with its id, snippet, contentDetails and status parts and returns
     * the updated broadcast from the API. Returns null when not signed in.
     */
    public static LiveBroadcast updateBroadcast(LiveBroadcast broadcast) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return null;
        }

        CostTracker.addCost(1, "liveboardcast_update", 57);

        YouTube.LiveBroadcasts.Update updateLiveBroadcaststype = service.liveBroadcasts().update(
                Arrays.asList("id,snippet,contentDetails,status"), broadcast);
        return updateLiveBroadcaststype.execute();
    }

    /**
     * Returns the first persistent broadcast owned by the signed-in account, with its id, snippet,
     * contentDetails and status, or null. A missing client is also reported as an analytics event
     * before returning null.
     */
    public static LiveBroadcast getLiveBroadcast() throws IOException {
        YouTube service = getService();
        if (service == null) {
            LiveEventReporter.reportLiveCreateMode("persistent", false, "ytbNull");
            return null;
        }

        CostTracker.addCost(1, "liveboardcast_live", 9);

        YouTube.LiveBroadcasts.List liveBroadcastsType = service.liveBroadcasts().list(
                Arrays.asList("id,snippet,contentDetails,status"))
                .setMine(true)
                .setBroadcastType("persistent");

        LiveBroadcastListResponse returnedListResponse = liveBroadcastsType.execute();
        // size() on the response counts its populated JSON fields rather than broadcasts, so it
        // only rules out an empty response; the item list is checked next.
        if (returnedListResponse != null && returnedListResponse.size() > 0) {
            List<LiveBroadcast> list = returnedListResponse.getItems();
            if (list != null && list.size() > 0) {
                LiveBroadcast returnedBroadcast = list.get(0);
                logBroadcast(returnedBroadcast);
                return returnedBroadcast;
            }
        }
        return null;
    }

    /**
     * Returns the concurrent viewer count from the video's live streaming details. It returns 0
     * when not signed in, when the video is not found or when the count is absent, so 0 does not
     * tell no viewers apart from no data.
     */
    public static int getViewCount(String videoId) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return 0;
        }
        Logger.info("YouTubeApi", "poll view count:" + videoId);
        YouTube.Videos.List liveStreamingDetails = service.videos().list(Arrays.asList("liveStreamingDetails")).setId(Arrays.asList(videoId));
        VideoListResponse response = liveStreamingDetails.execute();
        if (response != null) {
            List<Video> videoList = response.getItems();
            if (videoList != null && videoList.size() > 0) {
                Video returnVideo = videoList.get(0);
                if (returnVideo != null) {
                    VideoLiveStreamingDetails streamingDetails = returnVideo.getLiveStreamingDetails();
                    Logger.info("YouTubeApi", "live streaming details:" + streamingDetails);
                    if (streamingDetails != null) {
                        BigInteger count = streamingDetails.getConcurrentViewers();
                        Logger.info("YouTubeApi", "count:" + count);
                        if (count != null) {
                            // intValue keeps only the low 32 bits, so a count beyond the int range
                            // would wrap.
                            return count.intValue();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reads the video's snippet and returns true early if its tags already include every tag the
     * builder produces. Otherwise it writes the given tags and reports whether the updated video
     * holds all of them. Returns false when not signed in, when the video or snippet is missing,
     * or when no update is made.
     */
    public static boolean setVideoTags(String videoId, List<String> tags) throws IOException {
        YouTube service = getService();
        if (service == null) {
            return false;
        }
        Logger.info("YouTubeApi", "tag in video:" + videoId);
        CostTracker.addCost(1, "video_list", 3);

        YouTube.Videos.List snippet = service.videos().list(Arrays.asList("snippet")).setId(Arrays.asList(videoId));
        VideoListResponse response = snippet.execute();
        if (response != null) {
            List<Video> videos = response.getItems();
            if (videos != null && videos.size() > 0) {
                Video videoInfo = videos.get(0);
                if (videoInfo != null) {
                    VideoSnippet currentSnippet = videoInfo.getSnippet();
                    Logger.info("YouTubeApi", "snippet:" + currentSnippet);
                    if (currentSnippet != null) {
                        String categoryId = currentSnippet.getCategoryId();
                        String title = currentSnippet.getTitle();
                        Logger.info("YouTubeApi", "snippet title:" + title + "categoryId:" + categoryId);

                        List<String> videoTags = currentSnippet.getTags();
                        if (videoTags != null && videoTags.size() > 0) {
                            // The early check compares against VideoTagBuilder's tags, not the
                            // tags argument, so a different list is never written once the
                            // builder's tags are all present.
                            boolean containsAll = videoTags.containsAll(VideoTagBuilder.buildVideoTags(RecorderApplication.getAppContext()));
                            if (containsAll) {
                                Logger.info("YouTubeApi", "tags in video exist.");
                                return true;
                            }
                        }

                        // The snippet is sent back whole, so the update runs only when title and
                        // category are present; otherwise the method returns false without a
                        // second request.
                        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(title)) {
                            // set replaces the tag list rather than merging it, so existing tags
                            // not in the argument are dropped.
                            currentSnippet.set("tags", tags);
                            videoInfo.setSnippet(currentSnippet);
                            CostTracker.addCost(1, "video_update", 53);

                            YouTube.Videos.Update update = service.videos().update(Arrays.asList("snippet"), videoInfo);
                            Video video = update.execute();
                            if (video != null) {
                                VideoSnippet videoSnippet = video.getSnippet();
                                if (videoSnippet != null) {
                                    List<String> strings = videoSnippet.getTags();
                                    Logger.info("YouTubeApi", "update video, tags:" + strings);
                                    // Success needs every requested tag in the returned list, and
                                    // extra tags are allowed: requesting [a, b] and getting back
                                    // [a, b, c] returns true.
                                    return strings != null && strings.containsAll(tags);
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Completes the broadcast only when its current lifecycle status is exactly "live". Any other
     * status, or null when not signed in, leaves the broadcast as it is. This takes a status read
     * and, when live, a transition request.
     */
    public static void stopStreaming(String broadcastId) throws IOException {
        String status = getBroadcastStatus(broadcastId);
        Logger.info("YouTubeApi", "stop streaming,broadcast id:" + broadcastId + " \n status:" + status);
        if (TextUtils.equals("live", status)) {
            transitionBroadcast(broadcastId, "complete");
        }
    }

    /**
     * Throws instead of returning null when not signed in. Returns the top-level comment of the
     * created thread, or null if the response has no snippet.
     */
    public static Comment createCommentThread(String channelId, String text) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }

        CommentSnippet commentSnippet = new CommentSnippet();
        // The video id (its callers pass the video's) goes on the comment's own snippet and on the
        // thread snippet that wraps it in a thread.
        commentSnippet.setVideoId(channelId);
        commentSnippet.setTextOriginal(text);
        Comment comment = new Comment();
        comment.setSnippet(commentSnippet);

        CommentThreadSnippet commentThreadSnippet = new CommentThreadSnippet();
        commentThreadSnippet.setVideoId(channelId);
        commentThreadSnippet.setTopLevelComment(comment);
        CommentThread commentThread = new CommentThread();
        commentThread.setSnippet(commentThreadSnippet);

        YouTube.CommentThreads.Insert insert = getService().commentThreads().insert(Arrays.asList("snippet"), commentThread);
        CommentThread response = insert.execute();
        CommentThreadSnippet threadSnippet = response.getSnippet();
        return (threadSnippet == null) ? null : threadSnippet.getTopLevelComment();
    }

    /**
     * The parentId alone attaches the reply to an existing top-level comment; no video id is set.
     */
    public static Comment replyToComment(String parentId, String text) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }

        CommentSnippet commentSnippet = new CommentSnippet();
        commentSnippet.setTextOriginal(text);
        commentSnippet.setParentId(parentId);
        Comment comment = new Comment();
        comment.setSnippet(commentSnippet);

        YouTube.Comments.Insert commentInsert = getService().comments().insert(Arrays.asList("snippet"), comment);
        Comment response = commentInsert.execute();
        return response;
    }

    /**
     * Deletes a comment by id; a missing client raises IOException, as in the other comment
     * methods.
     */
    public static void deleteComment(String commentId) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }
        getService().comments().delete(commentId).execute();
    }

    /**
     * Subscribes the signed-in account to a channel named by a resource id of kind channel, and
     * returns the created subscription, whose id unsubscribe takes.
     */
    public static Subscription subscribeToChannel(String channelId) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }

        ResourceId resourceId = new ResourceId();
        resourceId.setChannelId(channelId);
        resourceId.setKind("youtube#channel");

        SubscriptionSnippet snippet = new SubscriptionSnippet();
        snippet.setResourceId(resourceId);

        Subscription subscription = new Subscription();
        subscription.setSnippet(snippet);

        YouTube.Subscriptions.Insert insert = getService().subscriptions().insert(Arrays.asList("snippet"), subscription);
        return insert.execute();
    }

    public static void unsubscribe(String subscriptionId) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }
        getService().subscriptions().delete(subscriptionId).execute();
    }

    public static List<Subscription> listSubscriptions(String channelId) throws IOException {
        if (getService() == null) {
            throw new IOException("no login");
        }

        // Filtering by mine and forChannelId limits the result to the signed-in account's
        // subscriptions to that channel, so no items means not subscribed. Only the first page is
        // read because no page token is passed.
        YouTube.Subscriptions.List list = getService().subscriptions()
                .list(Arrays.asList("snippet"))
                .setMine(true)
                .setForChannelId(channelId);
        SubscriptionListResponse response = list.execute();
        return response.getItems();
    }

    /**
     * Returns the signed-in account's first channel with its snippet, or null when the account has
     * none.
     */
    public static Channel getMyChannel() throws IOException {
        YouTube service = getService();
        if (service == null) {
            throw new IOException("no login");
        }
        YouTube.Channels.List channels = service.channels()
                .list(Arrays.asList("snippet"))
                .setMine(true);
        ChannelListResponse channelListResponse = channels.execute();
        List<Channel> returnedList = channelListResponse.getItems();
        if (returnedList != null && returnedList.size() > 0) {
            return returnedList.get(0);
        }
        return null;
    }
}
