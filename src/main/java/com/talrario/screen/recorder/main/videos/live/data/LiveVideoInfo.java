package com.talrario.screen.recorder.main.videos.live.data;

import com.google.api.client.util.DateTime;

import java.math.BigInteger;
import java.util.List;

/**
 * One video as the YouTube video list returns it. YouTubeApi.getVideoInfo fills it; the detail
 * screen copies title, thumbnail and channel id into a LiveVideoInfo2, and the live status check
 * reads the counts.
 */
public class LiveVideoInfo {
    public String channelId;
    /**
     * Viewers watching right now; 0 once the stream is over or for a recorded video.
     */
    public int concurrentCount;
    public String description;
    public String language;
    public BigInteger likeCount;
    public int platform;
    public DateTime startTime;
    /**
     * 0 = over, 1 = live, 2 = upcoming.
     */
    public int status;
    public List<String> tags;
    public String thumbnailUrl;
    public String title;
    public String videoId;
    public BigInteger viewCount;
}
