/*
 * Deletes local pictures after the user confirms in a dialog. setData stores the paths, callback,
 * message and position, showDeleteDialog asks the user, and the confirm listener passes the paths
 * to deleteAll, which queues a ScanImagesTask off the calling thread. The helpers deleteFile,
 * notifyChanged and notifyDeleteResult each post a task to the main thread through TaskRunner, and
 * those tasks read the fields set by setData.
 */
package com.talrario.screen.recorder.main.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class PictureDeleter {

    private Context context;
    StitchCallback callback;
    /**
     * Read by DeleteConfirmListener when the user confirms, so setData must be called before
     * showDeleteDialog.
     */
    ArrayList<String> paths;
    /**
     * String resource used as the dialog message.
     */
    private int messageRes;
    /**
     * Passed to ToastUtils by DeleteResultTask after a successful delete.
     */
    int position;

    public PictureDeleter(Context context) {
        // Keeps the given context, so an Activity can show the dialog directly.
        this.context = context;
    }

    public void setData(ArrayList<String> paths, StitchCallback callback, int messageRes, int position) {
        this.paths = paths;
        this.callback = callback;
        this.messageRes = messageRes;
        this.position = position;
    }

    public void showDeleteDialog() {
        // The layout is inflated with no parent, so it is attached only when the dialog sets it as
        // its view.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) dialogLayout.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        dialogLayout.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) dialogLayout.findViewById(R.id.emoji_message)).setText(messageRes);
        DialogBuilder builder = new DialogBuilder(context).setTitle((String) null).setView(dialogLayout).setCancelable(true).setPositiveButton(R.string.durec_common_delete, new DeleteConfirmListener(this)).setNegativeButton(R.string.durec_common_cancel, null);
        // An Activity context can show the dialog directly; any other context hands the builder to
        // PermissionHelper.showDialog.
        if (context instanceof Activity) {
            builder.create(context)
                    .show();
        } else {
            PermissionHelper.showDialog(context, builder, true,
                    false, null,
                    "\u5220\u9664\u672c\u5730\u56fe\u7247\u5bf9\u8bdd\u6846");
        }
    }

    /**
     * Synchronized on this deleter; it only queues a ScanImagesTask with the list and returns at
     * once.
     */
    synchronized void deleteAll(ArrayList<String> arrayList) {
        TaskRunner.runAsync(new ScanImagesTask(this, arrayList));
    }

    void deleteFile(String path) {
        // PictureRemoveTask broadcasts the removal, drops the media entry and attach info, then
        // calls the callback's onConfirm.
        TaskRunner.runOnMain(new PictureRemoveTask(this, path));
    }

    final void notifyChanged() {
        TaskRunner.runOnMain(new DeleteFinishedTask(this));
    }

    void notifyDeleteResult(boolean successed) {
        TaskRunner.runOnMain(new DeleteResultTask(this, successed));
    }

    /**
     * Sent only within this app through LocalBroadcastManager, with the path under key_image_path.
     */
    final void sendRemoveBroadcast(String removePath) {
        Intent intent = new Intent("com.talrario.screen.recorder.action.REMOVE_IMAGE");
        intent.putExtra("key_image_path", removePath);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
