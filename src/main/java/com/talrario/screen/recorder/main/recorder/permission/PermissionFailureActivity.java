/*
 * Shows one explanation dialog for a permission the app could not get, choosing the message from
 * the integer type passed to start. A missing or unknown type finishes the activity without
 * showing anything. The confirm button dismisses the dialog, and every dismissal finishes the
 * activity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

public class PermissionFailureActivity extends ReportingActivity {
    private String message;

    public PermissionFailureActivity() {
        super();
        // The empty default keeps message non-null before the intent is read.
        message = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unusable intent ends the activity at once, so no dialog with an empty message
        // appears.
        if (!this.readMessageFromIntent()) {
            this.finish();
        } else {
            this.showDialog(((Context)this));
        }
    }

    private boolean readMessageFromIntent() {
        boolean valid = true;
        Intent intent = this.getIntent();
        if (intent != null) {
            // Type 2 selects the floating-window guide and type 1 the notification guide; a
            // missing extra reads as -1 and, like any other value, is rejected.
            int type = intent.getIntExtra("type", -1);
            if (type == 2) {
                this.message = this.getString(R.string.durec_allow_float_window_permission_guide, this.getString(R.string.app_name));
            } else if (type == 1) {
                this.message = this.getString(R.string.durec_allow_notification_permission_guide, this.getString(R.string.app_name));
            } else {
                valid = false;
            }
        }
        else {
            valid = false;
        }

        return valid;
    }

    /**
     * failType must be 1 or 2 for a dialog to appear; any other value opens the activity, which
     * then closes at once.
     */
    public static void start(Context context, int failType) {
        Intent intent = new Intent(context, PermissionFailureActivity.class);
        intent.putExtra("type", failType);
        // A context that is not an activity, such as a service or the application, needs a new
        // task for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void showDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(null);
        View content = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView)content.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_emoji_smile);
        content.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView)content.findViewById(R.id.emoji_message)).setText(this.message);
        dialog.addContent(content);
        dialog.setPositiveButton(R.string.durec_common_confirm, new DismissDialogClickListener(this));
        dialog.setCanceledOnTouchOutside(true);
        // Finishing on dismiss covers both the confirm button and an outside touch.
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
    }

    @Override
    public String getActivityAlias() {
        // Alias this screen returns to its ReportingActivity base.
        return "requestPermissionFailureActivity";
    }
}
