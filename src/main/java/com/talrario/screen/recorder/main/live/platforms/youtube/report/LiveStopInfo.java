/*
 * Fields for the stop report; platform defaults to 1, and locale is sent only as a header.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

public class LiveStopInfo {
    public String locale;
    public int platform = 1;
    public String videoId;
    public long viewCount;
    public int liveWatcher;
    public long subscribeCount;
    public boolean subscribeHide;
}
