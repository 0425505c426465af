/*
 * Holds a ByteBuffer of frame data with its width, height and size.
 */
package com.talrario.screen.recorder.media;

import java.nio.ByteBuffer;

public class FrameBuffer {
    ByteBuffer buffer;
    public int width;
    public int height;
    public int size;
}
