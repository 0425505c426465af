/*
 * Receives the worker's send result on the dialog's handler thread, logs success or failure under
 * the dialog's source, and shows a matching short toast.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.os.Handler;
import android.os.Message;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class FeedbackHandler extends Handler {

    final FeedbackDialog owner;

    FeedbackHandler(final FeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int resId = R.string.durec_feedback_send_ok;
        // Only what == 0 counts as failure; 1, or any other value, is treated as success.
        if (msg.what == 0) {
            resId = R.string.durec_feedback_send_fail;
            owner.logEvent("feedback_fail", owner.source);
        } else {
            owner.logEvent("feedback_success", owner.source);
        }
        ToastUtils.showShort(owner.context, resId);
    }
}
