/*
 * Shows a picture in a PartPictureView so the user can take part of it. loadPicture stores the
 * path, shows the loading bar and starts SetSourceRunnable in the background. Confirm passes the
 * part bitmap to the BitmapCallback through ConfirmClickListener; cancel only dismisses.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talrario.screen.recorder.main.videos.edit.ui.PartPictureView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class PartPictureDialog extends CustomDialog {
    PartPictureView pictureView;
    ProgressBar loadingBar;
    /**
     * Set before the background task starts, so that task can read it through the dialog.
     */
    String picturePath;
    /**
     * May stay null; ConfirmClickListener checks it before use.
     */
    BitmapCallback listener;
    private Context context;

    public PartPictureDialog(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.durec_select_part_picture_dialog_layout, null);
        // Full width, with height fitted to the content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views are looked up before the layout is added, so both fields are set before any
        // loadPicture call can use loadingBar.
        bindViews(view);
        addContent(view);
        setTitle(R.string.durec_select_part_image);
        setCloseButtonVisible(false);
        setWidth(-2);
        // Tapping outside closes the dialog without reaching ConfirmClickListener, so the listener
        // gets no bitmap.
        setCanceledOnTouchOutside(true);
        setPositiveButton(R.string.durec_common_confirm, new ConfirmClickListener(this));
        setNegativeButton(R.string.durec_common_cancel, new CancelClickListener(this));
    }

    private void bindViews(View view) {
        pictureView = view.findViewById(R.id.durec_part_picture);
        loadingBar = view.findViewById(R.id.durec_part_loading);
    }

    public void loadPicture(String path) {
        picturePath = path;
        // Shown before the background task starts, so it is visible during the whole load.
        loadingBar.setVisibility(View.VISIBLE);
        TaskRunner.runInBackground(new SetSourceRunnable(this));
    }

    public void setListener(BitmapCallback listener) {
        this.listener = listener;
    }
}
