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
        // Each path's own delete result decides removePath over notifyChanged for that path.
        // onDeleteFinished gets true only when some file was deleted and none failed.
        boolean deleted = false;
        boolean failed = false;
        for (String path : (ArrayList<String>) paths) {
            if (!TextUtils.isEmpty(path) && FileUtils.deleteFile(new File(path))) {
                deleted = true;
                deleter.deleteFile(path);
            }else {
                failed = true;
                deleter.notifyChanged();
            }
        }
        deleter.notifyDeleteResult(deleted && !failed);
    }
}
