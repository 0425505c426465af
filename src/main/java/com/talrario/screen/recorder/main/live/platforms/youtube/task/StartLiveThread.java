/*
 * Thread that runs the manager's startLive, keeping its blocking waits off the caller's thread.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

class StartLiveThread extends Thread {
    final YoutubeLiveManager manager;

    StartLiveThread(YoutubeLiveManager manager) { this.manager = manager; }

    public void run() { manager.startLive(); }
}
