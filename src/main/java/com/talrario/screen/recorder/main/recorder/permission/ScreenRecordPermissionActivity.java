/*
 * Obtains the screen capture permission and passes the outcome to the recorder. On create it
 * either shows a one-time guide dialog with an animated hand, or asks MediaProjectionManager for
 * the capture intent at once. The system answer lands in onActivityResult and is stored in
 * resultCode and resultData. finish() then calls finishWithResult, which broadcasts the result
 * locally at most once, guarded by the finished flag. onDestroy runs the same send, so closing
 * without an answer still goes through it.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianxinos.a.b.a_2;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.BooleanCallback;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class ScreenRecordPermissionActivity extends ReportingActivity {

	/**
	 * Ended and detached by stopHandAnimators; null until an animation assigns them.
	 */
	AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
	/**
	 * Guide views found in showPermissionGuide and read by the animation listeners;
	 * GuideAnimationEndListener ticks checkbox and aims the hand at startNowText.
	 */
	ImageView checkbox;
    TextView startNowText;
    ImageView handImage;
    /**
     * When true, finishing without a usable result shows a toast and sends a cancel; when false,
     * nothing is sent.
     */
    boolean retryOnCancel = true;
	/**
	 * Set once by finishWithResult so the result goes out at most once, even though finish,
	 * onDestroy and finishWithResult call one another.
	 */
	private boolean finished;
	private int resultCode;
	private Intent resultData;
	private BooleanCallback permissionListener;
	private BroadcastReceiver screenReceiver;

    public ScreenRecordPermissionActivity() {
        finished = false;
        resultCode = 0;
        resultData = null;
        permissionListener = new FinishWithResultCallback(this);
        screenReceiver = new ScreenStateReceiver(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(1000);
        registerReceiver(screenReceiver, filter);
        // Marks the guide as shown before displaying it; without the guide, capture is requested
        // at once.
        if (AppSettings.shouldShowPermissionGuide()) {
            AppSettings.setPermissionGuideShown();
            showPermissionGuide();
        } else {
            requestScreenCapture();
        }
        Logger.error("DuRecordPermissionPromptActivity", "onCreate");
        // This "permission" callback is removed again in onActivityResult once the system has
        // answered.
        CloseDialogReceivers.register(this, "permission", permissionListener);
	}

	@Override
	protected void onDestroy() {
		Logger.error("DuRecordPermissionPromptActivity", "onDestroy");
        // The crash check runs before the final result is sent.
        SystemUiCrashChecker.checkCrash(this);
        finishWithResult();
        unregisterReceiver(screenReceiver);
        super.onDestroy();
	}

    @Override
    public void onBackPressed() {
    }

	private void showPermissionGuide() {
        View view = View.inflate(this, R.layout.durec_permission_dialog_layout, null);
        ((TextView) view.findViewById(R.id.durec_permission_prompt_msg))
            .setText(Html.fromHtml(getString(R.string.durec_permission_prompt_msg, getString(R.string.app_name))));
        new DialogBuilder(this)
            .setView(view)
            .setCancelable(true)
            .setWidth(-2)
            .setPositiveButton(R.string.durec_common_ok, new AuthorizationClickListener(this))
            .setOnDismissListener(new ScreenRecordDismissListener(this))
            .show();
        // getLocationOnScreen gives real positions only after layout, so the hand animation starts
        // from the global layout listener rather than here.
        checkbox = view.findViewById(R.id.durec_permission_prompt_checkbox);
        startNowText = view.findViewById(R.id.durec_permission_prompt_start_now);
        handImage = view.findViewById(R.id.durec_permission_prompt_hand);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new LayoutListener(this, view)
        );
        reportEvent("authorization_show");
    }

	void readLocation(View v, int[] loc) {
        v.getLocationOnScreen(loc);
    }

	/**
	 * Both methods schedule on a Handler bound to the calling thread's looper, the first move
	 * after 100 ms and the second after 200 ms; the runnables take x values before y values: oldX,
	 * targetX, oldY, targetY.
	 */
	final void animateHand(View target, float oldX, float oldY, float targetX, float targetY) {
        Handler handler = new Handler();
        handler.postDelayed(
            new FirstTranslateAnimationRunnable(this, target, oldX, targetX, oldY, targetY),
            100
        );
    }

	final void animateHandSecondary(View target, float oldX, float oldY, float targetX, float targetY) {
        Handler handler = new Handler();
        handler.postDelayed(
            new TranslateAnimationRunnable(this, target, oldX, targetX, oldY, targetY),
            200
        );
    }

	/**
	 * Listeners are removed before end() so ending fires no end callbacks, such as
	 * GuideAnimationEndListener, which would start the next hand move.
	 */
	final void stopHandAnimators() {
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.end();
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.end();
            hideAnimator.cancel();
        }
    }

	final void requestScreenCapture() {
        MediaProjectionManager mgr = (MediaProjectionManager)
            getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Stays empty if building the display part fails, so the detail then starts with the a_2
        // values.
        String hwInfo = "";
        try {
            // Request code 1 is the one onActivityResult accepts as the capture result.
            startActivityForResult(mgr.createScreenCaptureIntent(), 1);
        } catch (ActivityNotFoundException ex) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(Build.DISPLAY)
                    .append("_");
                hwInfo = sb.toString();
            } catch (Exception e) {
                Logger.error("DuRecordPermissionPromptActivity", "Failed to get the hw info.", e);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(hwInfo)
                .append(a_2.k(this))
                .append("_")
                .append(a_2.l(this));
            // No activity handles the capture intent: the detail reads like
            // "<display>_<a_2.k>_<a_2.l>", and the user gets a dialog instead.
            reportEventWithDetail("authorization_no_found", sb.toString());
            showNoProjectionDialog();
        }
    }

	@Override
	public void finish() {
		// finishWithResult runs after super.finish(); its own finish() call re-enters here but
		// returns at once because finished is already true.
		super.finish();
		Logger.error("DuRecordPermissionPromptActivity", "finish");
		finishWithResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("DuRecordPermissionPromptActivity", "onActivityResult");
        CloseDialogReceivers.unregister(this, "permission");
        // Other request codes leave resultCode at 0 and resultData null, so finishing treats them
        // as a cancel.
        if (requestCode == 1) {
            this.resultCode = resultCode;
            this.resultData = data;
        }
        finish();
	}

	/**
	 * Carries the system result under "data" and "result_code", sent through LocalBroadcastManager
	 * with the SCREEN_RECORD_PERMISSION action: RESULT_OK with the intent, or 0 with null on
	 * cancel.
	 */
	private void sendPermissionResult(int resultCode, Intent resultData) {
        Intent intent = new Intent(this, RecordService.class);
        intent.setAction("com.talrario.screen.recorder.SCREEN_RECORD_PERMISSION");
        intent.putExtra("data", resultData);
        intent.putExtra("result_code", resultCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

	/**
	 * Shown when no activity handles the capture intent; dismissing it runs
	 * FinishOnDismissListener.
	 */
	private void showNoProjectionDialog() {
        View root = LayoutInflater
            .from(this)
            .inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) root.findViewById(R.id.emoji_icon))
            .setImageResource(R.drawable.durec_system_lacked_dialog_warn);
        root.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.emoji_message))
            .setText(R.string.durec_unable_to_obtain_permission_prompt);
        new DialogBuilder(this)
            .setCancelable(true)
            .setView(root)
            .setOnDismissListener(new FinishOnDismissListener(this))
            .setPositiveButton(R.string.durec_common_ok, new DismissClickListener(this))
            .show();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportEvent("无法获取录制权限对话框");
    }

	/**
	 * OK with data sends RESULT_OK and reports "authorization_ok"; a denial with resultCode 0 and
	 * retryOnCancel true shows a toast, sends 0 with null and reports "resultCode = 0"; with
	 * retryOnCancel false nothing is sent, yet finished still becomes true.
	 */
	final void finishWithResult() {
        if (!finished) {
            finished = true;
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                sendPermissionResult(Activity.RESULT_OK, resultData);
                reportEvent("authorization_ok");
                finish();
            } else if (retryOnCancel) {
                ToastUtils.showShort(this, R.string.durec_no_permission_tip);
                sendPermissionResult(0, null);
				StringBuilder sb = new StringBuilder();
				sb.append("resultCode = ").append(resultCode);
                reportEventWithDetail("authorization_cancel", sb.toString());
                finish();
            }
        }
    }

    @Override
    public String getActivityAlias() {
        return "请求录制权限对话框";
    }

	void reportEvent(String event) {
        reportEventWithDetail(event, null);
    }

	private void reportEventWithDetail(String event, String detail) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", event, detail);
    }
}
