/*
 * Starts a trim on the main thread: it shows the progress view and hands the job to
 * VideoEditor.edit with a TrimCallback carrying the same view and listener. A nonzero code from
 * edit is handled here by logging failure, hiding the view, showing a matching toast and ending
 * the listener.
 */
package com.talrario.screen.recorder.main.videos.edit;

import android.content.Context;
import android.os.Looper;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

public class TrimTaskLauncher {
    public static void startTrim(Context context, String path, EditSession config, VideoEditor editor, ShareCuttingView progressView, EditCallback listener) {

        // Throws unless called on the main looper's thread, since the progress view and toasts are
        // touched directly here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("Please call me in UI thread!");
        }

        if (progressView != null) {
            progressView.show();
        }
        int err = editor.edit(config, new TrimCallback(progressView, path, context, config, listener));
        if (err != 0) {
            TrimEventLogger.trackSaveFailure();
            if (progressView != null) {
                progressView.hide();
            }
            // 3 and 5 report missing storage space, 4 an output over the file size limit
            if (err == 3 || err == 5) {
                ToastUtils.showShort(R.string.durec_cut_video_no_space);
            } else if (err == 4) {
                ToastUtils.showShort(R.string.durec_cut_video_max_file_size_tip);
            } else {
                ToastUtils.showShort(R.string.durec_common_video_fail);
            }
            notifyEnd(listener);
        }
    }

    /**
     * Both notify methods ignore a null listener; notifyBegin calls onStart and notifyEnd calls
     * onFinish.
     */
    static void notifyBegin(EditCallback listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    static void notifyEnd(EditCallback listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
