/*
 * Wraps a downloaded file path in a Runnable that hands it to FileUtils.processFile;
 * AudioViewHolder submits it to TaskRunner after a download succeeds.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import com.talrario.screen.recorder.utils.FileUtils;

class MusicPathRunnable implements Runnable {
    final AudioViewHolder holder;
    final String path;

    MusicPathRunnable(AudioViewHolder audioViewHolder, String path) {
        this.holder = audioViewHolder;
        this.path = path;
    }

    @Override
    public void run() {
        FileUtils.processFile(this.path);
    }
}
