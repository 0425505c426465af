package com.talrario.screen.recorder.main.live.common.publish;

// Runs the muxer's disconnect on its own thread.
class DisconnectTask implements Runnable {
    final FlvMuxer owner;
    final Thread worker;

    DisconnectTask(FlvMuxer flvMuxer, Thread worker) {
        this.owner = flvMuxer;
        this.worker = worker;
    }

    @Override
    public void run() {
        // Lets stop() return without waiting for the close to finish. The worker is waited for
        // here, so nothing is sent while the client closes.
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        owner.disconnect();
    }
}
