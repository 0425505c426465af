/*
 * Mutable holder for a live stream's URL, stream key and broadcast ID. It has plain getters and
 * setters, and each field stays null until its setter runs.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

public class LiveStreamInfo {
    private String url;
    private String streamKey;
    private String broadcastId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }
}
