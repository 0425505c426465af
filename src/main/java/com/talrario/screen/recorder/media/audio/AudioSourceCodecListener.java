/*
 * Forwards decoder events to the owning FileAudioSource. Start and error events are passed on, and
 * the track format fills in its sample rate and channel count. Each decoded buffer goes to
 * processBuffer. The end of input either restarts the decoder to loop or reports the source as
 * stopped.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class AudioSourceCodecListener implements CodecCallback {
    final FileAudioSource source;

    AudioSourceCodecListener(FileAudioSource fileAudioSource) {
        this.source = fileAudioSource;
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
        // Each key is read with 0 as the fallback, so a format without the key leaves the field at
        // 0.
        this.source.sampleRate = MediaFormatUtil.getInt(mediaFormat, "sample-rate", 0);
        this.source.channelCount = MediaFormatUtil.getInt(mediaFormat, "channel-count", 0);
    }

    @Override
    public void onBufferAvailable(BaseDecoder baseDecoder, boolean flag, OutputBuffer encoderResult) {
        this.source.processBuffer(encoderResult);
    }

    @Override
    public void onFinish(BaseDecoder baseDecoder, boolean flag) {
        baseDecoder.stop();
        // Looping needs both running and config.loop. After stop, reset and then restart replay
        // the input, and the early return keeps notifyStopped from firing.
        if (this.source.running && this.source.config.loop) {
            baseDecoder.reset();
            baseDecoder.restart();
            return;
        }
        this.source.notifyStopped();
    }

}
