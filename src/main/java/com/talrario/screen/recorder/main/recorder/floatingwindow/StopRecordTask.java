/*
 * Resets the floating window after a recording stops, shows a message chosen by code, and sends
 * file-null, time and finish reports. Codes 0, 1, 2, 5 and 7 each have their own reaction, and
 * other codes show nothing. The reported size is the file's length, or 0 when the path is empty or
 * the file is missing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.scene.guide.SceneGuideMonitor;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.io.File;

class StopRecordTask implements Runnable {
    final RecorderStateListener listener;
    final String path;
    final int code;
    final long duration;

    StopRecordTask(RecorderStateListener listener, int code, String path, long duration) {
        this.listener = listener;
        this.code = code;
        this.path = path;
        this.duration = duration;
    }

    @Override
    public void run() {
        listener.floatingWindow.setCircleExpanded(false);
        SceneGuideMonitor.startCheck(listener.floatingWindow.appContext);
        listener.floatingWindow.cancelSensor();
        listener.floatingWindow.openShapeOn();
        listener.floatingWindow.updateButtonIcons(6);
        // Code 0 toasts only when no path was produced; the file-null report below runs for any
        // code with an empty path.
        if (code == 0) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort(listener.floatingWindow.appContext,
                        listener.floatingWindow.appContext.getString(R.string.durec_floatbutton_record_file_null));
            }
        } else if (code == 1) {
            listener.showMessageRes(R.string.durec_stop_timeout);
        }  else if (code == 2) {
            listener.showFloatingTip();
        } else if (code == 5) {
            listener.registerUnlockReceiver();
        } else if (code == 7) {
            listener.showFloatingMessage(R.string.durec_low_power_to_stop_record);
        }
        if (TextUtils.isEmpty(path)) {
            listener.floatingWindow.recordCommands.reportRecordFileNull(code);
        }
        listener.floatingWindow.recordCommands.reportRecordTime(duration);
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // Example: a path to a 2048-byte file reports 2048, while a path to a deleted file reports
        // 0.
        long stopSize = file != null && file.exists() ? file.length() : 0;
        listener.floatingWindow.recordCommands.reportRecordFinish(code, duration, stopSize);
    }
}
