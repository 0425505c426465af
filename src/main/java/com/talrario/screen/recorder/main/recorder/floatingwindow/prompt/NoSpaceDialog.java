/*
 * Tells the user that there is not enough storage space, using the shared emoji dialog layout with
 * a warning icon and a fixed message. The title is hidden, the dialog can be cancelled, and its
 * single button closes it through NoSpaceDialogDismissListener. PermissionHelper.showDialog
 * performs the actual display.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

public class NoSpaceDialog {
    private Context context;

    public NoSpaceDialog(Context context) {
        this.context = context;
    }

    public void showNoSpaceDialog() {
        // The view is inflated with no parent; the dialog builder attaches it through setView.
        View v = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout,null);
        v.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView textView = v.findViewById(R.id.emoji_message);
        ImageView imageView = v.findViewById(R.id.emoji_icon);
        textView.setText(R.string.durec_no_space);
        imageView.setImageResource(R.drawable.durec_emoji_dialog_warn);
        // A null title together with the hidden emoji_title keeps the title area empty.
        DialogBuilder dialogBuilder = new DialogBuilder(context)
                .setTitle((String) null)
                .setCancelable(true)
                .setView(v)
                .setPositiveButton(R.string.durec_record_disable_btn_text, new NoSpaceDialogDismissListener(this));
        PermissionHelper.showDialog(context, dialogBuilder, true, true, null, "录制存储空间不足提示对话框");
    }
}
