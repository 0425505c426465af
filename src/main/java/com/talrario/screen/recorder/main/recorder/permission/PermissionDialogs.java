/*
 * Builds two microphone dialogs for when audio recording is blocked, without showing them. Callers
 * get a DialogBuilder back and decide when to show it. In both dialogs, one click listener serves
 * the positive and negative buttons.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

public class PermissionDialogs {
    public PermissionDialogs() {
        super();
    }

    /**
     * Missing-permission variant with turn-it-on and cancel buttons plus a visible close button;
     * clickListener must tell the buttons apart by its which argument.
     */
    public static DialogBuilder createAudioPermissionDialog(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        return new DialogBuilder(context).setTitle(R.string.durec_audio_unavailable_dialog_title)
                .setMessage(R.string.durec_no_microphone_permission_prompt).setPositiveButton(R.string.durec_turn_it_on, clickListener)
                .setNegativeButton(R.string.durec_common_cancel, clickListener).setCloseButtonVisible(true).setCancelable(true)
                .setOnCancelListener(cancelListener);
    }

    /**
     * Audio-unavailable variant with its own message and positive label; it can be cancelled, but
     * no close button is set.
     */
    public static DialogBuilder createAudioUnavailableDialog(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelLis) {
        return new DialogBuilder(context).setTitle(R.string.durec_audio_unavailable_dialog_title)
                .setMessage(R.string.durec_audio_unavailable_dialog_message).setPositiveButton(R.string.durec_audio_unavailable_dialog_pos_btn, clickListener)
                .setNegativeButton(R.string.durec_common_cancel, clickListener).setCancelable(true).setOnCancelListener(cancelLis);
    }
}
