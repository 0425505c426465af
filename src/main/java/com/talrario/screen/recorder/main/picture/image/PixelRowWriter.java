package com.talrario.screen.recorder.main.picture.image;

/**
 * Copies ARGB ints into a row's channel bytes.
 */
public class PixelRowWriter {

    /**
     * Fills row from the first info.cols entries of argb; alpha is kept only for RGBA images.
     */
    public static void write(PixelRow row, int[] argb) {
        byte[] bytes = row.bytes;
        boolean alpha = row.info.alpha;
        int j = 0;
        for (int i = 0; i < row.info.cols; i++) {
            int pixel = argb[i];
            bytes[j++] = (byte) (pixel >> 16);
            bytes[j++] = (byte) (pixel >> 8);
            bytes[j++] = (byte) pixel;
            if (alpha) {
                bytes[j++] = (byte) (pixel >>> 24);
            }
        }
    }
}
