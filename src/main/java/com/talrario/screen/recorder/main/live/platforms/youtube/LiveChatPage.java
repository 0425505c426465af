/*
 * Plain holder for one page of live chat messages, its next-page token and polling interval.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

import com.google.api.services.youtube.model.LiveChatMessage;

import java.util.List;

public class LiveChatPage {
    public int resultsPerPage;
    public List<LiveChatMessage> messages;
    public String nextPageToken;
    public long pollingIntervalMillis;
}
