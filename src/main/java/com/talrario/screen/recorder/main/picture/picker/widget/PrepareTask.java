/*
 * Worker-thread step of AudioPlayer.prepare: checks the path with isValidAudio, then hands the
 * outcome and that same path to PrepareResultTask on the main thread.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PrepareTask implements Runnable {
    final AudioPlayer player;
    final String path;

    PrepareTask(AudioPlayer audioPlayer, String path) {
        this.player = audioPlayer;
        this.path = path;
    }

    @Override
    public void run() {
        String path = this.path;
        boolean result = this.player.isValidAudio(path);

        TaskRunner.postToMainThread(
               new PrepareResultTask(this, result, path));
    }
}
