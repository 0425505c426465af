package com.talrario.screen.recorder.main.picture;

import android.text.TextUtils;

import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

class ScanImagesTask implements Runnable {
    final PictureDeleter deleter;
    final ArrayList paths;


    ScanImagesTask(PictureDeleter deleter, ArrayList paths) {
        this.deleter = deleter;
        this.paths = paths;
    }


    @Override
    public void run() {
        // Once any file is deleted this stays true. It then decides removePath over notifyChanged
        // for every later path, and it is the value passed to onDeleteFinished.
        boolean deleted = false;
        for (String path : (ArrayList<String>) paths) {
            if (!TextUtils.isEmpty(path) && FileUtils.deleteFile(new File(path))) {
                deleted = true;
            }
            if (deleted) {
                deleter.deleteFile(path);
            }else {
                deleter.notifyChanged();
            }
        }
        deleter.notifyDeleteResult(deleted);
    }
}
