/*
 * Background job for one file path: it passes the path to the fragment's addGif, builds image info
 * from the file, and hands that info to the main thread in an AddImageTask.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;

class LoadImageRunnable implements Runnable {

    final PictureListFragment fragment;
    final String path;

    LoadImageRunnable(PictureListFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        fragment . addGif (path);

        File file = new File(path);
        ImageInfo info = RecordingFileManager.buildImageInfo(fragment.getContext(), file);
        // A null result means no info could be built for this file, and nothing is posted to the
        // main thread.
        if (info != null) {
            TaskRunner.runOnMain(new AddImageTask(this, info));

        }

    }
}
