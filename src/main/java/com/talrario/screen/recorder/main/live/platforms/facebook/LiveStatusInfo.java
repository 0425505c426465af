/*
 * Plain mutable holder for a status code, a channel list and a message, with no checks.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;

import java.util.List;

public class LiveStatusInfo {
    public int status;
    public List<ChannelInfo> items;
    public String message;
}
