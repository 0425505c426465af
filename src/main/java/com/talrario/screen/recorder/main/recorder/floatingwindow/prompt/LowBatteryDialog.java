/*
 * Shows a dialog with a warning icon and a caller-chosen message about low battery. The message
 * resource id given to the constructor is placed in a shared emoji dialog layout whose title is
 * hidden, and PermissionHelper.showDialog displays it. The only button dismisses the dialog
 * through LowBatteryDialogDismissListener.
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

public class LowBatteryDialog {
    private Context context;
    private int messageRes;

    /**
     * messageRes is a string resource id, passed unchanged to TextView.setText.
     */
    public LowBatteryDialog(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    public void showLowBatteryDialog() {
        // The view is inflated with no parent, so the dialog builder gives it its layout when
        // setView attaches it.
        View v = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout,null);
        v.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView textView = v.findViewById(R.id.emoji_message);
        ImageView imageView = v.findViewById(R.id.emoji_icon);
        textView.setText(messageRes);
        imageView.setImageResource(R.drawable.durec_emoji_dialog_warn);
        // A null title and the hidden emoji_title leave the message and icon as the only content;
        // the dialog can also be closed with back.
        DialogBuilder dialogBuilder = new DialogBuilder(context)
                .setTitle((String) null)
                .setCancelable(true)
                .setView(v)
                .setPositiveButton(R.string.durec_record_disable_btn_text, new LowBatteryDialogDismissListener(this));
        PermissionHelper.showDialog(context, dialogBuilder, true, true, null, "低电量提示");
    }
}
