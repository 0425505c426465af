package com.talrario.screen.recorder.main.live.common.publish;

/**
 * An output size of the live stream with its label, such as "720p", under which EncoderConfig
 * keeps its preset.
 */
public final class Resolution {
    /**
     * Label of the preset, such as "720p".
     */
    public String label;

    public int width;

    public int height;

    public Resolution(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Resolution{" +
                "label='" + label + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
