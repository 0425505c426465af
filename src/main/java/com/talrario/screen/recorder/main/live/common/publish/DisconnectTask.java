package com.talrario.screen.recorder.main.live.common.publish;

// Runs the muxer's disconnect on its own thread.
class DisconnectTask implements Runnable {
    final FlvMuxer owner;

    DisconnectTask(FlvMuxer flvMuxer) {
        this.owner = flvMuxer;
    }

    @Override
    public void run() {
        // Lets stop() return without waiting for the close to finish.
        owner.disconnect();
    }
}
