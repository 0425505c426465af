/*
 * Shows the feedback dialog, prefilled with the device's first Google account name, and sends the
 * typed message on a worker thread. The result is posted back through FeedbackHandler as 1 or 0,
 * which logs the outcome and shows a toast. Opening the dialog also starts a background retry of
 * earlier unsent messages.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * Stays null until setSource is called with "home" or "settings"; logEvent passes it as the
     * page key.
     */
    private String pageKey;

    String source;
    Context context;
    private TextView titleView;
    private EditText inputText;
    private EditText contactEdit;
    TextView sendButton;
    private TextView cancelButton;
    private ImageView closeButton;

    String content;

    /**
     * The Handler is created during construction, so its messages are handled on the constructing
     * thread, normally the UI thread, while sendFeedback runs on a worker.
     */
    private Handler handler = new FeedbackHandler(this);

    public FeedbackDialog(Context context) {
        super(context, R.style.DurecTheme_CustomDialog);

        this.context = context;

        setContentView(R.layout.durec_feedback_dialog);
        setCanceledOnTouchOutside(true);

        // The contact defaults to empty and is replaced by the name of the first "com.google"
        // account when at least one exists.
        String contact = "";
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts != null && accounts.length > 0) {
            contact = accounts[0].name;
        }

        titleView = findViewById(com.talrario.screenrecorder.R.id.title);
        titleView.setText(context.getString(R.string.durec_feedback));

        inputText = findViewById(R.id.input_editor);
        contactEdit = findViewById(R.id.et_contact_editor);
        sendButton = findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        contactEdit.setText(contact);

        inputText.addTextChangedListener(new FeedbackInputWatcher(this));

        closeButton = findViewById(R.id.dugame_feedback_close);
        closeButton.setOnClickListener(this);

        // Send starts disabled; FeedbackInputWatcher, attached above, receives the input's edits.
        sendButton.setEnabled(false);
        // Each time a dialog is built, stored messages that earlier failed are retried in the
        // background.
        FeedbackUtils.submitPending(RecorderApplication.getAppContext());
    }

    public void setSource(String source) {
        this.source = source;
        // Any other source leaves pageKey as it was, so events are reported with a null page key
        // when no earlier call set one.
        if (TextUtils.equals(source, "home")) {
            pageKey = "home_details";
        } else if (TextUtils.equals(source, "settings")) {
            pageKey = "settings_details";
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String message = inputText.getText().toString();
            String contact = contactEdit.getText().toString();
            String suffix = context.getString(R.string.durec_feedback_contact_distinguish_title);
            // An empty message does nothing, and the dialog stays open.
            if (message.length() > 0) {
                content = message + " " + suffix + contact;
                // content is assigned before the thread starts, because SearchTextWatcher reads
                // the field from the dialog when it runs.
                new Thread(new SearchTextWatcher(this), "FeedBack Thread").start();

                logEvent("feedback_submit", source);

                // The dialog closes without waiting for the send; the outcome arrives later as a
                // toast through the handler.
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        }
    }

    /**
     * Runs on the worker thread, and the package name of this app is sent as the app name.
     */
    final void sendFeedback(String content) {
        Context context = RecorderApplication.getAppContext();
        try {
            PackageInfo info = getPackageInfo();
            // For example, version name 2.1 with version code 35 gives "2.1_35".
            String appVersion = info.versionName + "_" + info.versionCode;
            boolean result = FeedbackUtils.send(context, info.packageName, appVersion, content);
            handler.sendEmptyMessage(result ? 1 : 0);
        } catch (Exception e) {
            // Any exception, including one from a null PackageInfo, is reported as failure
            // (message 0).
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    public PackageInfo getPackageInfo() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return packageInfo;
    }

    /**
     * Sends the event under the page key chosen by setSource.
     */
    final void logEvent(final String action, final String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(pageKey, action, label);
    }
}
