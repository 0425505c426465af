/*
 * Completes a stitch save on the UI side. An empty or null imagePath counts as failure and
 * anything else as success, and each outcome is reported to the owner before its toast.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

class SaveImageTask implements Runnable {
    final SaveStitchRunnable saveRunnable;
    final String imagePath;


    SaveImageTask(SaveStitchRunnable saveRunnable, String imagePath) {
        this.saveRunnable = saveRunnable;
        this.imagePath = imagePath;
    }


    @Override
    public void run() {
        if(TextUtils.isEmpty(imagePath)){
            saveRunnable.listener.owner.reportSaveImageFail();
            ToastUtils.showShort(R.string.durec_picture_save_fail);
            // On failure the loading view is hidden and the save button is enabled again, so the
            // user can retry the save.
            saveRunnable.listener.owner.loadingView.setVisibility(View.INVISIBLE);
            saveRunnable.listener.owner.saveButton.setEnabled(true);
        }else {
            saveRunnable.listener.owner.reportSaveImageSuccess();
            ToastUtils.showShort(R.string.durec_picture_save_success);
            ArrayList<String> array = new ArrayList<>();
            array.add(imagePath);
            // On success the saved file opens in the picker preview as the only path, shown at
            // index 0 and tagged with the pictureEdit source, and then this activity finishes.
            PickerFactory.create().setPreviewPaths(array).setCurrentItem(0).setFrom("pictureEdit").start(saveRunnable.listener.owner);
            saveRunnable.listener.owner.finish();
            // The local broadcast that clears button state is sent only when the editor was opened
            // from the picture list.
            if(TextUtils.equals(saveRunnable.listener.owner.from,"pictureList")){
                LocalBroadcastManager.getInstance(saveRunnable.listener.owner).sendBroadcast(new Intent("com.talrario.screen.recorder.action.CLEAR_BTN_STATE"));
            }
            // The new file is then passed to RecordingFileManager.addImageToMedia with the
            // application context.
            RecordingFileManager.addImageToMedia(saveRunnable.listener.owner.getApplicationContext(), imagePath, false);
        }
    }
}
