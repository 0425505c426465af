package com.talrario.screen.recorder.main.picture.image;

/**
 * Size and pixel format of an image to write: cols x rows pixels of 8-bit channels, RGB or RGBA.
 */
public class ImageInfo {
    public final int cols;
    public final int rows;
    public final int bitDepth;
    public final boolean alpha;
    public final int channels;

    public ImageInfo(int cols, int rows, int bitDepth, boolean alpha) {
        if (cols <= 0 || rows <= 0) {
            throw new IllegalArgumentException("Bad image size " + cols + "x" + rows);
        }
        if (bitDepth != 8) {
            throw new IllegalArgumentException("Only 8-bit channels are written, not " + bitDepth);
        }
        this.cols = cols;
        this.rows = rows;
        this.bitDepth = bitDepth;
        this.alpha = alpha;
        this.channels = alpha ? 4 : 3;
    }

    /**
     * Bytes of one row without its filter byte.
     */
    public int bytesPerRow() {
        return cols * channels;
    }
}
