/*
 * When run, calls f() on the owning ExoVideoView's player; it holds no state of its own.
 */
package com.talrario.screen.recorder.main.player.exo;

class PlaybackRunnable implements Runnable {
    final ExoVideoView owner;

    PlaybackRunnable(ExoVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.f();
    }
}
