package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;

/**
 * Runs on the "Live Publisher" thread that publish starts: the encoder starts once the muxer is
 * connecting, so encoding never blocks the caller's thread.
 */
class PublishTask implements Runnable {
    final LivePublisher publisher;
    final Context context;

    PublishTask(LivePublisher publisher, Context context) {
        this.publisher = publisher;
        this.context = context;
    }

    @Override
    public void run() {
        publisher.startEncoding(context);
    }
}
