/*
 * Builds a video record from a file path and hands the converted info to the main thread, where
 * AddVideoTask inserts it into the fragment's lists.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.provider.VideoRecord;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoLoader;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;

class LoadVideoTask implements Runnable {
    final LocalVideosFragment fragment;
    final String path;

    LoadVideoTask(LocalVideosFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        VideoRecord record = RecordingFileManager.buildVideoInfo(fragment.getContext(), new File(path));
        // A null record means the file gave no video info, so nothing is added and the list stays
        // as it is.
        if (record != null) {
            LocalVideoInfo info = LocalVideoLoader.toLocalVideoInfo(record);
            TaskRunner.runOnMainThread(new AddVideoTask(this, info));
        }
    }
}
