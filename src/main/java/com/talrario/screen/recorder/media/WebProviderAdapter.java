/*
 * CaptureMarker that only holds a ScreenRecorder2 reference and declares no methods itself.
 */
package com.talrario.screen.recorder.media;

import com.talrario.screen.recorder.media.capture.CaptureMarker;

class WebProviderAdapter implements CaptureMarker {
    final ScreenRecorder2 provider;

    WebProviderAdapter(ScreenRecorder2 provider) {
        this.provider = provider;
    }
}
