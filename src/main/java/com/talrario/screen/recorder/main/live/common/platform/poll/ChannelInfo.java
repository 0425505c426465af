/*
 * Plain holder for a title and a URL, with public mutable fields.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

public class ChannelInfo {
    public String title;
    public String url;
}
