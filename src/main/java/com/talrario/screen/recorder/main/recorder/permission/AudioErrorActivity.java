/*
 * Shows a warning dialog as soon as the activity is created, telling the user that starting a
 * recording failed, with the app's name filled into the message. The confirm button goes to
 * AudioErrorOkListener, and any dismissal reaches ActivityFinishDismissListener, which ends the
 * activity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

public class AudioErrorActivity extends Activity {
    public AudioErrorActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showAudioErrorDialog(((Context)this));
    }

    private void showAudioErrorDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        // The title is null because the inflated emoji layout carries the whole message.
        dialog.setTitleText(null);
        View content = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView)content.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_emoji_dialog_warn);
        // The layout's own title view is hidden too, leaving only the warning icon and the message
        // text.
        content.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView)content.findViewById(R.id.emoji_message)).setText(this.getString(R.string.durec_systemui_crashed_when_start_recording, new Object[]{this.getString(R.string.app_name)}));
        dialog.addContent(content);
        dialog.setPositiveButton(R.string.durec_common_confirm, new AudioErrorOkListener(this));
        dialog.setCanceledOnTouchOutside(true);
        // Finishing on dismiss covers both the confirm button and an outside touch, so the
        // activity does not stay open after its dialog closes.
        dialog.setOnDismissListener(new ActivityFinishDismissListener(this));
        dialog.show();
    }
}
