/*
 * Receives decoder callbacks for BackgroundAudioMixer and works entirely under the mixer's
 * monitor. Buffers are queued only while the mixer is playing and only from the mixer's current
 * activeDecoder; any other buffer is released at once. The decoder thread blocks while 5 or more
 * buffers are queued, and it checks the conditions again after waking, because release or a clip
 * change may happen during the wait. Stop and error events from the active decoder mark the input
 * as ended.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.extract.ProcessorListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class MixerProcessorListener implements ProcessorListener {
    final BackgroundAudioMixer mixer;

    MixerProcessorListener(BackgroundAudioMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public void onStarted(BaseProcessor decoder, boolean isAudio) {
    }

    @Override
    public void onFormatReceived(BaseProcessor decoder, MediaFormat format, boolean isAudio) {
    }

    @Override
    public void onBufferReceived(BaseProcessor decoder, OutputBuffer data, boolean isAudio) {
        // The first two checks drop buffers from a stopped mixer or from a decoder that was
        // replaced.
        synchronized (mixer) {
            if (!mixer.playing) {
                data.release();
                return;
            }
            if (decoder != mixer.activeDecoder) {
                data.release();
                return;
            }
            try {
                // Holds back the decoder thread until mix has drained the queue below 5.
                while (mixer.playing && decoder == mixer.activeDecoder && mixer.pendingBuffers.size() >= 5)
                    mixer.wait();
            } catch (InterruptedException ignored) {
            }
            // The checks run again after waiting, since release or a clip change may have happened
            // in the meantime.
            if (!mixer.playing || decoder != mixer.activeDecoder) {
                data.release();
                return;
            }
            mixer.pendingBuffers.add(data);
            mixer.notifyAll();
        }
    }

    @Override
    public void onStopped(BaseProcessor decoder, boolean isAudio) {
        synchronized (mixer) {
            // Buffers already queued stay there, so mix drains them before it sees the end.
            if (decoder == mixer.activeDecoder)
                mixer.inputEnded = true;
        }
    }

    @Override
    public void onError(BaseProcessor decoder, Exception e, boolean isAudio) {
        synchronized (mixer) {
            if (decoder == mixer.activeDecoder)
                mixer.inputEnded = true;
            // Wakes mix, which otherwise keeps waiting in 10 ms steps.
            mixer.notifyAll();
        }
    }
}
