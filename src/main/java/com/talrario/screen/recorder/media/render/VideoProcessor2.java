package com.talrario.screen.recorder.media.render;

import com.talrario.screen.recorder.media.util.ScaleType;

/**
 * The settings of a picture clip: those of ImageProcessor plus the picture, a Bitmap, a file
 * path (String) or a drawable resource id (Integer).
 */
public class VideoProcessor2<T> extends ImageProcessor {
    public T sourcePath;

    public VideoProcessor2(int width, int height, int bitRate, int frameRate, int profile, int level,
                           long startUs, long endUs, ScaleType scaleMode) {
        super(width, height, bitRate, frameRate, profile, level, startUs, endUs, scaleMode);
    }
}
