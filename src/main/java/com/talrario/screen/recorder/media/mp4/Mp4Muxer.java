/*
 * Runs MP4 writing on a background thread named "mp4mux" and keeps a reference to the latest
 * Mp4WriterTask. Starting again, or calling cancel, only signals the current task to stop. If
 * building the task throws IOException, the listener's onFinish receives that error on the calling
 * thread, and no thread is started.
 */
package com.talrario.screen.recorder.media.mp4;

import com.talrario.screen.recorder.media.mp4.track.MuxTrack;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class Mp4Muxer {
    private Mp4WriterTask worker;

    public void start(List<MuxTrack> tracks, Map<String, String> metadata, String sourceFile, long sourceOffset, String outFilename, MuxCallback listener) {
        try {
            // The old worker is only signalled; start does not wait for its thread to end.
            if (this.worker != null) {
                this.worker.stop();
            }

            this.worker = new Mp4WriterTask(this, tracks, metadata, sourceFile, sourceOffset, outFilename, listener);
            new Thread(this.worker, "mp4mux").start();
        } catch (IOException e) {
            if (listener != null) {
                listener.onFinish(this, e);
            }
        }
    }

    public void cancel() {
        if (this.worker != null) {
            this.worker.stop();
        }
    }
}
