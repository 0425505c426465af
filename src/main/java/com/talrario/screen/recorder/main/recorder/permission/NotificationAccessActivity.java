/*
 * Shows a guidance dialog asking the user to grant notification listener access, then opens the
 * system listener settings and watches what follows. The message comes from the launching intent;
 * with no usable message the activity just finishes. OK is handled by NotifyAccessClickListener
 * with the lowmem flag, and cancelling by NotificationAccessCancelListener. openListenerSettings
 * installs a creation listener on NotificationMonitorService, opens settings, registers a fail
 * callback under the "rnapa" key and posts a floating-window task; onDestroy removes that callback
 * again.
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

import com.dianxinos.a.b.a_2;
import com.talrario.screen.recorder.NotificationListenerUtils;
import com.talrario.screen.recorder.NotificationMonitorService;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.AppExecutors;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class NotificationAccessActivity extends ReportingActivity {
	FloatMenuController floatingWindow;

    /**
     * Both extras are read back in onCreate; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity, so the flag is set only then.
     */
    public static void start(Context context, String msg, boolean lowmem) {
        Intent i = new Intent(context, NotificationAccessActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("text", msg);
        i.putExtra("lowmem", lowmem);
        context.startActivity(i);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			String msg = intent.getStringExtra("text");
			boolean lowmem = intent.getBooleanExtra("lowmem", false);
			// A null, empty or whitespace-only message skips the dialog and falls through to
			// finish().
			if (msg != null && msg.trim().length() > 0) {
				showGuidanceDialog(msg, lowmem);
				return;
			}
		}
		finish();
	}

    @Override
    protected void onDestroy() {
        // Pairs with registerFailCallback, and the "rnapa" key must match on both sides.
        CloseDialogReceivers.unregister(this, "rnapa");
        super.onDestroy();
    }

    @Override
    public String getActivityAlias() {
        return "rnapa";
    }

	private void postFloatingWindowTask() {
        // Runs FloatingWindowRunnable on the shared task runner 200 ms after settings were opened.
        AppExecutors.TaskRunner.postDelayed(new FloatingWindowRunnable(this), 200);
    }

	/**
	 * Inflates the guidance layout with no parent and switches it to show the switch icon instead
	 * of the state text.
	 */
	View buildGuidanceView(Context context) {
        View root = LayoutInflater
            .from(context)
            .inflate(R.layout.durec_noti_access_guidance, null);
        root.findViewById(R.id.icon_state_switch).setVisibility(View.VISIBLE);
        root.findViewById(R.id.text_state).setVisibility(View.GONE);
        return root;
    }

	private void registerFailCallback() {
        CloseDialogReceivers.register(
            this,
            "rnapa",
            new NotificationAccessFailCallback(this)
        );
    }

	/**
	 * The creation listener is set before settings open, so a service creation that follows is
	 * observed. The fail callback and the delayed task come after.
	 */
	final void openListenerSettings() {
        NotificationMonitorService.setCreateListener(
            new NotificationAccessOpenedCallback(this)
        );
        NotificationListenerUtils.openListenerSettings(this);
        registerFailCallback();
        postFloatingWindowTask();
    }

	private void showGuidanceDialog(String msg, boolean lowmem) {
        View view = LayoutInflater
            .from(this)
            .inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) view.findViewById(R.id.emoji_icon))
            .setImageResource(R.drawable.durec_notification_perm_guidance_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(msg);
        new DialogBuilder(this)
            .setTitle((String) null)
            .setCancelable(true)
            .setView(view)
            .setOnCancelListener(new NotificationAccessCancelListener(this))
            .setPositiveButton(R.string.durec_common_ok, new NotifyAccessClickListener(this, lowmem))
            .create()
            .show();
        AnalyticsReporter.getInstance();
        // Reports "noti_access_show" with the label from buildReportLabel, so the event tells
        // low-memory and device cases apart.
        AnalyticsReporter.reportLabelEvent(
            "settings_details",
            "noti_access_show",
            buildReportLabel(lowmem)
        );
    }

	/**
	 * Builds the analytics label from the cause, "RAM" when lowmem is true and "device" otherwise,
	 * then the a_2.l value and the ROM info, joined by underscores, as in "RAM_<a_2.l>_<rom>".
	 */
	String buildReportLabel(boolean lowmem) {
        StringBuilder sb = new StringBuilder();
        if (lowmem) {
            sb.append("RAM");
        } else {
            sb.append("device");
        }
		sb.append("_")
            .append(a_2.l(this))
            .append("_")
            .append(ScreenUtils.getRomInfo());
        return sb.toString();
    }
}
