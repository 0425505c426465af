/*
 * Activity that hosts a single CustomDialog, so dialogs can be raised from any Context. showDialog
 * parks the dialog's builder and options in the static pendingDialogs map under a millisecond key,
 * then launches this activity with that key as the "data_key" extra. onCreate looks the key up,
 * builds the dialog, shows it if asked, and removes the entry. When a ready callback was supplied,
 * onStart hands work to a DelayedTaskRunnable through TaskRunner.runAsync, and onStop cancels the
 * dialog when requested. Because the map is static, the builder and callback are held there until
 * the activity starts.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.KeyEvent;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class PermissionHelper extends BaseReceiverActivity {
    /**
     * When true, a visible dialog is cancelled whenever this activity stops.
     */
    private boolean cancelOnStop;
    /**
     * Null when no entry was found for the intent's key or the entry's builder was null.
     */
    CustomDialog dialog;
    /**
     * Reported as the activity alias, and keeps this default if no matching entry is found.
     */
    private String dialogTitle = "DialogActivity";
    /**
     * Set from the pending entry; whether it is null decides whether onStart schedules the delayed
     * task.
     */
    DialogReadyCallback readyCallback;
    /**
     * Hand-off between showDialog and onCreate, keyed by launch time in milliseconds; each entry
     * is removed once it has been read.
     */
    public static LongSparseArray<DialogParams> pendingDialogs = new LongSparseArray<>();

    @Override
    protected String getQuitAffinity() {
        return "dialog_act";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreDialog();
    }

    private void restoreDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives the key -1, which normally finds no entry, leaving the dialog
            // null and the title at its default.
            long longExtra = intent.getLongExtra("data_key", -1);
            DialogParams dialogParams = pendingDialogs.get(longExtra);
            if (dialogParams != null) {
                this.dialogTitle = dialogParams.title;
                this.readyCallback = dialogParams.readyCallback;
                this.cancelOnStop = dialogParams.cancelOnStop;
                DialogBuilder dialogBuilder = dialogParams.builder;
                if (dialogBuilder != null) {
                    this.dialog = dialogBuilder.create(this);
                    DialogInterface.OnDismissListener dismissListener = this.dialog.getDismissListener();
                    // Wraps the builder's dismiss listener in a DismissChainListener, which
                    // receives both this activity and the original listener.
                    this.dialog.setOnDismissListener(new DismissChainListener(this, dismissListener));
                    // With show false, the dialog exists but stays hidden until something else
                    // shows it.
                    if (dialogParams.show) {
                        this.dialog.show();
                    }
                }
            }
            // The entry is removed even when nothing was found, so each key is consumed by one
            // launch.
            pendingDialogs.remove(longExtra);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.readyCallback != null) {
            // The readyCallback is never cleared, so each onStart, including a return to this
            // activity, schedules the task again.
            TaskRunner.runAsync(new DelayedTaskRunnable(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a dialog that is on screen is cancelled; a hidden one, created with show false, is
        // left alone.
        if (this.cancelOnStop && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }

    public static void showDialog(Context context, DialogBuilder dialogBuilder, boolean show, boolean cancelOnStop, DialogReadyCallback dialogReadyCallback, String title) {
        // The current time serves as both the map key and the intent extra.
        long currentTimeMillis = System.currentTimeMillis();
        // Avoid overwriting a pending entry queued in the same millisecond
        if (pendingDialogs.indexOfKey(currentTimeMillis) >= 0) {
            // Example: two calls in millisecond 1000 store their entries under keys 1000 and 1001.
            currentTimeMillis++;
        }
        pendingDialogs.put(currentTimeMillis, new DialogParams(dialogBuilder, show, cancelOnStop, dialogReadyCallback, title));
        Intent intent = new Intent(context, PermissionHelper.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("data_key", currentTimeMillis);
        try {
            // The launch goes through a PendingIntent with request code 2 and FLAG_UPDATE_CURRENT,
            // so the extras just built replace those of an earlier pending intent with the same
            // code. A CanceledException is dropped, and the activity then does not start.
            PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    @Override
    public String getActivityAlias() {
        return this.dialogTitle;
    }

    // Consumes every key event, including back
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Returning true keeps the back key from closing this host activity while its dialog is
        // up.
        return true;
    }
}
