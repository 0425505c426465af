/*
 * Passes decoder events to MusicTrackSource. Start is reported through notifyDone and errors
 * through notifyError. The track format goes to applyFormat, and each decoded buffer goes to
 * processBuffer.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class MusicTrackCodecListener implements CodecCallback {
    final MusicTrackSource source;

    MusicTrackCodecListener(MusicTrackSource musicTrackSource1) {
        this.source = musicTrackSource1;
    }

    @Override
    public void onStart(BaseDecoder baseDecoder, boolean flag) {
        this.source.notifyDone();
    }

    @Override
    public void onStop(BaseDecoder baseDecoder, boolean flag) {
    }

    @Override
    public void onError(BaseDecoder baseDecoder, boolean flag, Exception exc) {
        this.source.notifyError(exc);
    }

    @Override
    public void onFormatSet(BaseDecoder baseDecoder, boolean flag, MediaFormat mediaFormat) {
    }

    @Override
    public void onTrackAdded(BaseDecoder baseDecoder, boolean flag, MediaFormat mediaFormat) {
        // applyFormat stores the sample rate and channel count that processBuffer later uses for
        // resampling and channel conversion.
        this.source.applyFormat(mediaFormat);
    }

    @Override
    public void onBufferAvailable(BaseDecoder baseDecoder, boolean flag, OutputBuffer encoderResult) {
        this.source.processBuffer(encoderResult);
    }

    @Override
    public void onFinish(BaseDecoder baseDecoder, boolean flag) {
        // This listener never loops. It stops the decoder, then sends an empty buffer to the
        // encoder as end of stream.
        baseDecoder.stop();
        this.source.sendEndOfStream();
    }

}
