/*
 * Events a BaseProcessor forwards through its notify methods, each tagged with whether the
 * processor is audio; ComposerProcessorListener implements them for MediaComposer.
 */
package com.talrario.screen.recorder.media.extract;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public interface ProcessorListener {
    void onBufferReceived(BaseProcessor baseProcessor, OutputBuffer outputBuffer, boolean isAudio);

    void onError(BaseProcessor baseProcessor, Exception exception, boolean isAudio);

    void onFormatReceived(BaseProcessor baseProcessor, MediaFormat mediaFormat, boolean isAudio);

    void onStarted(BaseProcessor baseProcessor, boolean isAudio);

    void onStopped(BaseProcessor baseProcessor, boolean isAudio);
}
