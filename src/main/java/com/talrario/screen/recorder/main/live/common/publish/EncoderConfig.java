/*
 * Holds one streaming encoder setting as a resolution, a bitrate and a frame rate, and fills a
 * table of seven named presets from 240p to 2160p when the class loads. Each preset method builds
 * a new instance on every call. The shared presets map holds the single instance made for each key
 * during class loading.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import java.util.HashMap;
import java.util.Map;

public class EncoderConfig
{
    /**
     * Keyed by the resolution label, so a lookup for a label that is not listed, such as 144p,
     * returns null. The map is public and not wrapped, so a put from anywhere changes what every
     * reader sees.
     */
    public static final Map<String, EncoderConfig> presets = new HashMap();
    public Resolution resolution;
    public int bitrate;
    /**
     * Every preset uses the same 30fps frame rate; only resolution and bitrate differ between
     * them.
     */
    public FrameRate frameRate;

    /**
     * Runs once at class load, before any code can read presets, so the first lookup already sees
     * all seven entries.
     */
    static
    {
        presets.put("240p", preset240p());
        presets.put("360p", preset360p());
        presets.put("480p", preset480p());
        presets.put("720p", preset720p());
        presets.put("1080p", preset1080p());
        presets.put("1440p", preset1440p());
        presets.put("2160p", preset2160p());
    }

    public EncoderConfig(Resolution resolution, int bitrate, FrameRate frameRate)
    {
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    public static final EncoderConfig preset240p()
    {
        // Bitrates climb with resolution, from 500000 here to 25000000 at 2160p.
        return new EncoderConfig(new Resolution("240p", 426, 240), 500000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset360p()
    {
        return new EncoderConfig(new Resolution("360p", 640, 360), 700000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset480p()
    {
        return new EncoderConfig(new Resolution("480p", 854, 480), 1250000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset720p()
    {
        return new EncoderConfig(new Resolution("720p", 1280, 720), 2000000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset1080p()
    {
        return new EncoderConfig(new Resolution("1080p", 1920, 1080), 4000000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset1440p()
    {
        return new EncoderConfig(new Resolution("1440p", 2560, 1440), 10000000, new FrameRate("30fps", 30));
    }

    public static final EncoderConfig preset2160p()
    {
        return new EncoderConfig(new Resolution("2160p", 3840, 2160), 25000000, new FrameRate("30fps", 30));
    }

    @Override
    public String toString()
    {
        return "LiveEncoderConfig{resolution=" + this.resolution + ", bitrates=" + this.bitrate + ", framerates=" + this.frameRate + "}";
    }
}
