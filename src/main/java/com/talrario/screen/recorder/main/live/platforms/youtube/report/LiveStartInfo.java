/*
 * Plain holder for the values startLive sends. buildStartJson copies each field to a JSON key of
 * the same name, turning subscribeHide and liveEmbed into 1 or 0. The platform field defaults to
 * 1.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

public class LiveStartInfo {

    public String locale;
    public int platform = 1;
    public String videoId;
    public String videoUrl;
    public String videoTitle;
    public String videoThumbUrl;
    public String channelId;
    public String channelName;
    public String channelAvatarUrl;
    public long subscribeCount;
    public boolean subscribeHide;
    public String liveChatId;
    public boolean liveEmbed;

    @Override
    public String toString() {
        // Lists every field for logging, with string values in quotes.
        final StringBuilder sb = new StringBuilder("LiveStartInfo{");
        sb.append("locale='").append(locale).append('\'');
        sb.append(", platform=").append(platform);
        sb.append(", videoId='").append(videoId).append('\'');
        sb.append(", videoUrl='").append(videoUrl).append('\'');
        sb.append(", videoTitle='").append(videoTitle).append('\'');
        sb.append(", videoThumbUrl='").append(videoThumbUrl).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append(", channelName='").append(channelName).append('\'');
        sb.append(", channelAvatarUrl='").append(channelAvatarUrl).append('\'');
        sb.append(", subscribeCount=").append(subscribeCount);
        sb.append(", subscribeHide=").append(subscribeHide).append('\'');
        sb.append(", liveChatId=").append(liveChatId).append('\'');
        sb.append(", liveEmbed=").append(liveEmbed);
        sb.append('}');
        return sb.toString();
    }
}
