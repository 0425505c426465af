/*
 * Creates a YouTube live broadcast that starts one minute from now and ends one day from now. It
 * then copies what the response needs for streaming into the YouTubeLiveSettings given to the
 * constructor. createLiveBroadcast drives the flow: buildBroadcast sends the request, and the
 * bound stream id is resolved through YouTubeApi2 into a stream key and a server. Helper methods
 * derive the video id, watch URL and thumbnail. A missing required piece throws a YoutubeException
 * with a short code, and nothing is written to the settings in that case.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.MonitorStreamInfo;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.talrario.screen.recorder.main.live.common.publish.EncoderConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.LiveBroadcastBuilder;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CreateLiveBroadcastTask extends ApiTask {
    private YouTubeLiveSettings settings;

    @Override
    public Object execute() throws YoutubeException, IOException {
        return createLiveBroadcast();
    }

    public CreateLiveBroadcastTask(YouTubeLiveSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns true on success and never returns false, because failures are thrown. Required parts
     * are the broadcast, its content details, the bound stream id and both ingestion strings.
     * Optional parts such as the snippet, video id and thumbnail stay null when absent.
     */
    public Boolean createLiveBroadcast() throws YoutubeException, IOException {
        LiveBroadcast broadcast = buildBroadcast();
        if (broadcast == null) {
            throw new YoutubeException("LiveBroadcastNull");
        }
        String bid = broadcast.getId();
        String privacyStatus = null;
        LiveBroadcastStatus liveBroadcastStatus = broadcast.getStatus();
        if (liveBroadcastStatus != null) {
            privacyStatus = liveBroadcastStatus.getPrivacyStatus();
        }

        LiveBroadcastContentDetails contentDetails = broadcast.getContentDetails();
        if (contentDetails == null) {
            throw new YoutubeException("LiveBContentDetailsNull");
        }

        String streamId = contentDetails.getBoundStreamId();
        if (TextUtils.isEmpty(streamId)) {
            throw new YoutubeException("BoundStreamIdNull");
        }

        String[] ingestion = YouTubeApi2.getStreamIngestion(streamId);
        // A null array or either empty string aborts here, before any setting is changed.
        if (ingestion == null || TextUtils.isEmpty(ingestion[0]) || TextUtils.isEmpty(ingestion[1])) {
            throw new YoutubeException("LiveStreamsNull");
        }
        // 推流地址服务器
        String streamUrl = ingestion[1];
        // 推流key（唯一ID）
        String streamName = ingestion[0];

        String session = null;
        String videoId = extractVideoId(contentDetails);
        String extra = buildWatchUrl(videoId);
        // A null enableEmbed counts as false.
        boolean lowLatency = Boolean.TRUE.equals(contentDetails.getEnableEmbed());

        String watchUrl = null;
        String chatId = null;
        LiveBroadcastSnippet snippet = broadcast.getSnippet();
        if (snippet != null) {
            watchUrl = snippet.getChannelId();
            Logger.info("clvsk", "channel id:" + watchUrl);
            // The share link is updated only for a non-empty channel id. The same value is still
            // stored as the watch URL even when it is empty or null.
            if (!TextUtils.isEmpty(watchUrl)) {
                LiveSettings.getInstance().setShareLink(watchUrl);
            }
            chatId = snippet.getLiveChatId();
            ThumbnailDetails thumbnails = snippet.getThumbnails();
            if (thumbnails != null) {
                session = pickThumbnailUrl(thumbnails);
            }
            Logger.info("clvsk", "live chat id:" + chatId);
        }


        settings.setBroadcastId(bid);
        settings.setApp(streamUrl);
        settings.setStreamName(streamName);
        settings.setSession(session);
        settings.setServer(videoId);
        settings.setExtra(extra);
        settings.setWatchUrl(watchUrl);
        settings.setChatId(chatId);
        settings.setLowLatency(lowLatency);
        // Any status other than exactly "public" makes the broadcast non-public. This includes
        // null when the response has no status.
        if ("public".equals(privacyStatus)) {
            settings.setPublic(true);
        } else {
            settings.setPublic(false);
        }
        return true;
    }

    private LiveBroadcast buildBroadcast() throws IOException {
        String constructor = settings.getToken();
        String liveTitle = settings.getTitle();
        String desc = settings.getDescription();


        Logger.info("clvsk", "Create Live Now.");
        LiveBroadcastBuilder broadcastBuilder = new LiveBroadcastBuilder().setTitle(constructor).setDescription(liveTitle);
        // The time is read once, so the start and end times are both offset from the same instant.
        long now = System.currentTimeMillis();
        // This local-time string is only logged.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HH:mm:ss");
        String date = timeFormat.format(now);
        Logger.info("clvsk", "broadcast time :" + date);
        // Start is 60000 ms after now.
        long startTime = now + DateUtils.MINUTE_IN_MILLIS;
        // RFC 3339 UTC time
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The pattern writes a literal Z, so the formatter must use UTC. In any other zone, local
        // time would be labelled as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = format.format(startTime);
        Logger.info("clvsk", "start time:" + start);
        DateTime startDateTime = new DateTime(start);
        broadcastBuilder.setScheduledStartTime(startDateTime);

        // End is 86400000 ms after now. The scheduled window is therefore 86340000 ms, 23 hours 59
        // minutes after the start.
        long endTime = now + DateUtils.DAY_IN_MILLIS;
        String end = format.format(endTime);
        Logger.info("clvsk", "end time:" + end);
        DateTime endDateTime = new DateTime(end);
        broadcastBuilder.setScheduledEndTime(endDateTime);
        // The privacy status comes from the global LiveSettings, not from this task's settings.
        String status = LiveSettings.getInstance().getPrivacyStatus();
        broadcastBuilder.setPrivacyStatus(status);
        broadcastBuilder.setCategory(desc);
        // createLiveBroadcast turns a null result into the LiveBroadcastNull error.
        LiveBroadcast broadcast = broadcastBuilder.createLiveNow();
        return broadcast;
    }

    private String buildWatchUrl(String videoId) {
        String extra = null;
        if (!TextUtils.isEmpty(videoId)) {
            String TAG_WATCH_URL = "https://www.youtube.com/watch?v=";
            extra = TAG_WATCH_URL + videoId;
            Logger.info("clvsk", "Final URL:" + extra);
        }
        return extra;
    }

    /**
     * Takes the text between "src=" and the first "?", strips quote and "?" characters, and keeps
     * what follows the last "/". For example, src="//h/embed/abc?x=1" gives abc. The result is
     * null when there is no monitor stream or embed HTML.
     */
    private String extractVideoId(LiveBroadcastContentDetails contentDetails) {
        String videoId = null;
        if (contentDetails != null) {
            MonitorStreamInfo monitorStreamInfo = contentDetails.getMonitorStream();
            if (monitorStreamInfo != null) {
                String embedHtml = monitorStreamInfo.getEmbedHtml();
                Logger.info("clvsk", "embedHtml:" + embedHtml);
                if (embedHtml != null && embedHtml.contains("src")) {
                    int srcIndex = embedHtml.indexOf("src=");
                    int tailIndex = embedHtml.indexOf("?");
                    Logger.info("clvsk", "srcIndex:" + srcIndex + ",tailIndex:" + tailIndex);
                    try {
                        // If "src=" is absent, or the first "?" comes before it or is absent,
                        // substring throws. The catch below then leaves videoId null.
                        String srcUrl = embedHtml.substring(srcIndex, tailIndex);
                        Logger.info("clvsk", "URL:" + srcUrl);
                        String url = srcUrl.replace("src=\\", "").replace("\"", "").replace("?", "");
                        Logger.info("clvsk", "Real URL:" + url);
                        if (!TextUtils.isEmpty(url)) {
                            String endTag = "/";
                            int endIndex = url.lastIndexOf(endTag);
                            if (endIndex != -1) {
                                videoId = url.substring(endIndex + 1);
                                Logger.info("clvsk", "videoId:" + videoId);
                            }
                        }
                    } catch (IndexOutOfBoundsException | NullPointerException e) {

                    }
                }
            }
        }
        return videoId;
    }

    /**
     * Picks a thumbnail size from the height of the encoder preset keyed by the account name.
     * Heights below 360 give index 0 (medium), below 480 give 1 (high), and anything else gives 2
     * (standard). For example, 720 gives standard, 400 gives high and 240 gives medium.
     */
    private String pickThumbnailUrl(ThumbnailDetails thumbnails) {
        String thumbnail = null;
        String accountName = LiveSettings.getInstance().getAccountName();
        EncoderConfig config = EncoderConfig.presets.get(accountName);
        int height = config.resolution.height;
        Logger.info("clvsk", "height:" + height);
        int index = -1;
        if (height < 360) {
            index = 0;
        } else if (height < 480) {
            index = 1;
        } else {
            index = 2;
        }
        Thumbnail chosen = findThumbnail(thumbnails, index);
        if (chosen != null) {
            thumbnail = chosen.getUrl();
        }
        Logger.info("clvsk", "thumbnail :" + thumbnail);
        return thumbnail;
    }

    /**
     * Maps 0 to medium, 1 to high, and 2 or more to standard. When that size is null it recurses
     * with id-1, so standard falls back to high, then medium, then default. Once id drops below 0
     * the default thumbnail is returned as-is, even if null.
     */
    private Thumbnail findThumbnail(ThumbnailDetails details, int id) {
        Thumbnail thumbnail = null;
        if (id < 0) {
            return details.getDefault();
        }
        if (id < 1) {
            thumbnail = details.getMedium();
        } else if (id < 2) {
            thumbnail = details.getHigh();
        } else {
            thumbnail = details.getStandard();
        }
        if (thumbnail != null) {
            return thumbnail;
        } else {
            return findThumbnail(details, id - 1);
        }
    }


}
