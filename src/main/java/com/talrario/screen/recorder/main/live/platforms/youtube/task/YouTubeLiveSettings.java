/*
 * Holds per-broadcast settings on top of StreamConfig. The title and description go in, and
 * CreateLiveBroadcastTask writes back the broadcast id, watch URL, chat id, and the low-latency
 * and public flags. The StreamConfig target bitrate is stored here in the quality field.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;

public class YouTubeLiveSettings extends StreamConfig {
    private String broadcastId;
    private String title;
    private String description;
    private String watchUrl;
    private String chatId;
    /**
     * True until CreateLiveBroadcastTask sets it from the broadcast's enableEmbed value.
     */
    private boolean lowLatency = true;
    /**
     * False unless the created broadcast's privacy status is exactly "public".
     */
    private boolean publicBroadcast;
    /**
     * Target bitrate in kbps, 0 until setTargetBitrate is called.
     */
    private int quality;
    /**
     * The highest viewer count polled during the broadcast.
     */
    private int maxViewers;
    private String resolution;

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getWatchUrl() {
        return watchUrl;
    }

    public void setWatchUrl(String watchUrl) {
        this.watchUrl = watchUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    public boolean isPublic() {
        return publicBroadcast;
    }

    public void setPublic(boolean isPublic) {
        this.publicBroadcast = isPublic;
    }

    @Override
    public int getTargetBitrate() {
        return quality;
    }

    @Override
    public void setTargetBitrate(int kbps) {
        this.quality = kbps;
    }

    public int getMaxViewers() {
        return maxViewers;
    }

    public void setMaxViewers(int maxViewers) {
        this.maxViewers = maxViewers;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
