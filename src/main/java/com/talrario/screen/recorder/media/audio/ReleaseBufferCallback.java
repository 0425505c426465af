package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

// Callback implementation for returning buffers to available buffers queue.
class ReleaseBufferCallback implements ResultCallback {
    final FileAudioSource source;

    // Constructor to associate the callback with the FileAudioSource instance.
    ReleaseBufferCallback(FileAudioSource source) {
        this.source = source;
    }

    // Handler invoked when a buffer is fully released.
    @Override
    public void onResult(OutputBuffer result, boolean isOriginal) {
        // Every released buffer goes back through recycleBuffer(); isOriginal does not change
        // that.
        source.recycleBuffer(result);
    }
}
