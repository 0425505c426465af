package com.talrario.screen.recorder;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The start's device's encoders (Robolectric's MediaCodec), with the input surface a phone's video
 * encoder gives (Robolectric's has none); what is drawn on it is not encoded. Asked to end its input,
 * the encoder ends its output, as a phone's does (Robolectric's ignores the request).
 */
@Implements(MediaCodec.class)
public class DeviceMediaCodec extends ShadowMediaCodec {
    private ImageReader input;

    @Implementation
    protected Surface createInputSurface() {
        input = ImageReader.newInstance(16, 16, PixelFormat.RGBA_8888, 2);
        return input.getSurface();
    }

    /** The last output buffer, empty and flagged END_OF_STREAM, follows what was given before. */
    @Implementation
    protected void signalEndOfInputStream() {
        native_queueInputBuffer(native_dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
