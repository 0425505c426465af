package com.talrario.screen.recorder.main.picture.image;

/**
 * One row of pixels in the byte layout of an image: channel bytes, left to right. rgb is the ARGB
 * buffer the row is filled from by PixelRowWriter.
 */
public class PixelRow {
    public final ImageInfo info;
    public final int[] rgb;
    public final byte[] bytes;

    public PixelRow(ImageInfo info, int[] rgb) {
        this.info = info;
        this.rgb = rgb;
        this.bytes = new byte[info.bytesPerRow()];
    }
}
