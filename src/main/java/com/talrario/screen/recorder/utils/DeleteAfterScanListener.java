/*
 * Deletes a file once the media scanner reports that its scan is done, then drops its MediaStore
 * entry by absolute path. The scanned path and Uri are ignored.
 */
package com.talrario.screen.recorder.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

final class DeleteAfterScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final File file;

    DeleteAfterScanListener(File file) {
        this.file = file;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        file.delete();
        FileUtils.removeFromMediaStore(file.getAbsolutePath());
    }
}
