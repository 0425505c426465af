/*
 * Carries the settings of one stream target: server, token, session, extra data, bitrate, frame
 * rate, and the app and stream names that form its path. Each field has a plain getter and setter.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.c.a.a.d_2;

public class StreamConfig
{
    protected String server;
    protected String token;
    protected String session;
    protected String extra;
    protected int bitrate;
    protected int fps;
    protected String appName;
    protected String streamName;

    public String getPath()
    {
        // Joins app and stream name with a slash. For example, live and abc give live/abc, and a
        // null app gives null/abc.
        return this.appName + "/" + this.streamName;
    }

    public d_2 getRequest()
    {
        // Builds the same app/stream string as getPath and passes it to d_2.parse.
        return d_2.parse(this.appName + "/" + this.streamName);
    }

    public int getFps()
    {
        return this.fps;
    }

    public void setFps(int fps)
    {
        this.fps = fps;
    }

    public String getStreamName()
    {
        return this.streamName;
    }

    public void setStreamName(String streamName)
    {
        this.streamName = streamName;
    }

    public String getServer()
    {
        return this.server;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public String getToken()
    {
        return this.token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getSession()
    {
        return this.session;
    }

    public void setSession(String session)
    {
        this.session = session;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public int getBitrate()
    {
        return this.bitrate;
    }

    public void setBitrate(int bitrate)
    {
        this.bitrate = bitrate;
    }

    public String getApp()
    {
        return this.appName;
    }

    public void setApp(String appName)
    {
        this.appName = appName;
    }

    /**
     * Reads the same field as getBitrate, and setTargetBitrate writes it, so a change through
     * either setter shows in both getters.
     */
    public int getTargetBitrate()
    {
        return this.bitrate;
    }

    public void setTargetBitrate(int bitrate)
    {
        this.bitrate = bitrate;
    }
}
