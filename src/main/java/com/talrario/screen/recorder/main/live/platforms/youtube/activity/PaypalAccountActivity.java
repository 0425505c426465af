/*
 * Screen for entering, saving or unbinding the PayPal e-mail address linked in LiveToolSettings.
 * The stored account fills the input and is also kept as originalAccount, so a back press can tell
 * whether the text was edited and ask before discarding it. Submitting trims and checks the text
 * against an e-mail pattern, then sends it through DonateApi.updateEmail. loadAccount sends
 * DonateApi.unbindPaypal. Both requests are asynchronous and start with showLoading, and their
 * enqueue callbacks are handed this activity. While the saving flag set by showLoading is on, a
 * back press only hides the loading view.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screenrecorder.R;

import java.util.regex.Pattern;

public class PaypalAccountActivity extends BaseReceiverActivity implements View.OnClickListener {

    EditText accountInput;
    private FontTextView commitButton;
    private View loadingView;
    private TextWatcher textWatcher = new YoutubeAccountTextWatcher(this);
    private String fromSource;
    /**
     * Account as stored when the screen was created. onBackPressed compares it with the trimmed
     * input to decide whether to show the discard prompt.
     */
    String originalAccount;
    /**
     * True from showLoading until hideLoading. While it is set, a back press clears it instead of
     * leaving.
     */
    boolean saving = false;

    /**
     * The source string travels as the "from" extra. onCreate reads it into fromSource, and
     * isFromSetting tests it against "from_setting".
     */
    public static void start(ReportingActivity from, String source) {
        Intent intent = new Intent(from, PaypalAccountActivity.class);
        intent.putExtra("from", source);
        from.startActivity(intent);
    }


    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.durec_edit_paypal_account_activity_layout);

        initTitleBar();
        initViews();

        fromSource = getIntent().getStringExtra("from");

        // Reads the linked account separately from the read in initViews, and holds it only as the
        // baseline for change detection.
        originalAccount = LiveToolSettings.getLinkedAccount();
    }

    /**
     * The constant is on the left, so a missing "from" extra gives false instead of throwing.
     */
    final boolean isFromSetting() {
        return "from_setting".equals(fromSource);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.durec_title)).setText(getResources().getString(R.string.paypal_account));
        findViewById(R.id.durec_back).setOnClickListener(new BackClickListener(this));
    }


    private void initViews() {


        accountInput = findViewById(R.id.et_paypal_account);
        // The watcher is attached before the prefill below, so the setText call for a stored
        // account also reaches it.
        accountInput.addTextChangedListener(textWatcher);
        final String account = LiveToolSettings.getLinkedAccount();


        commitButton = findViewById(R.id.btn_account_commit);
        commitButton.setOnClickListener(this);


        loadingView = findViewById(R.id.loading_ui);

        ((FontTextView) findViewById(R.id.edit_account_des)).setText(getString(R.string.paypal_account_fillin_desc, getString(R.string.app_name)));
        View accUnbind = findViewById(R.id.unbind);
        accUnbind.setOnClickListener(new UnbindClickListener(this));


        // The unbind link shows only when an account is stored. INVISIBLE rather than GONE keeps
        // its layout space. The cursor is moved to the end of the prefilled text.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
            accUnbind.setVisibility(View.VISIBLE);
            accountInput.setSelection(account.length());
        } else {
            accUnbind.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows loading first, so the saving flag is set before the unbind request is queued.
     * ClearPaymentCallback receives this activity for the response.
     */
    final void loadAccount() {

        showLoading();

        ApiClient.getService(DonateApi.class).unbindPaypal()
                .enqueue(new ClearPaymentCallback(this));
    }

    @Override
    public void onBackPressed() {
        // A back press during a request does not leave the screen. It only resets the flag and
        // hides the loading view.
        if (saving) {
            //disable back.
            hideLoading();
            return;
        }

        String newAccount = accountInput.getText().toString().trim();


        if (!TextUtils.equals(newAccount, originalAccount)) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Discard prompt: confirm dismisses the dialog and finishes the activity, so the typed account
     * is not saved.
     */
    private void showCancelDialog() {
        CustomDialog alertDialog = new CustomDialog(this);
        alertDialog.setTitleText(null);
        alertDialog.setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);

        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);

        ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(getResources().getString(R.string.paypal_account_save_cancel));

        alertDialog.addContent(view);
        alertDialog.setPositiveButton(R.string.durec_common_confirm, new FinishActivityListener(this));
        alertDialog.setNegativeButton(R.string.durec_common_cancel, new DismissClickListener(this));

        alertDialog.show();
    }


    /**
     * Uses the same emoji dialog layout as the discard prompt with the unbind warning text. The
     * confirm button is wired to LogoutClickListener.
     */
    final void showUnbindDialog() {
        CustomDialog alertDialog = new CustomDialog(this);
        alertDialog.setTitleText(null);
        alertDialog.setCanceledOnTouchOutside(true);

        final View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);

        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);

        ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.emoji_message)).setText(R.string.paypal_unbind_warning);

        alertDialog.addContent(view);

        alertDialog.setPositiveButton(R.string.durec_common_confirm, new LogoutClickListener(this));

        alertDialog.setNegativeButton(R.string.durec_common_cancel, new DismissClickListener(this));
        alertDialog.show();

    }


    @Override
    public void onClick(View v) {


        // Only the commit button routes here. The back and unbind views have their own listeners.
        if (v == commitButton) {
            submitAccount();
        }
    }


    private static boolean isValidEmail(String email) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+(([.-])[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
        return pattern.matcher(email).matches();
    }

    private void submitAccount() {
        LiveEventReporter.reportPaypalSubmitClick();
        String account = accountInput.getText().toString().trim();
        // The empty check runs first and skips the regex. Empty and malformed input both report
        // the same "empty_input" reason.
        if (TextUtils.isEmpty(account) || !isValidEmail(account)) {

            Toast.makeText(this, R.string.paypal_account_error, Toast.LENGTH_SHORT).show();
            LiveEventReporter.reportPaypalSubmitFail("empty_input");
        } else {

            // Loading starts before the request is enqueued, so the saving flag is already set
            // when PaypalSaveCallback runs.
            showLoading();


            ApiClient.getService(DonateApi.class).updateEmail(account)
                    .enqueue(new PaypalSaveCallback(this));
        }
    }


    /**
     * Sets the flag and shows the loading view together, so onBackPressed sees a request as
     * running.
     */
    void showLoading() {

        saving = true;

        loadingView.setVisibility(View.VISIBLE);


    }

    /**
     * Clears the flag and hides the loading view, so the next back press goes through the normal
     * change check.
     */
    void hideLoading() {

        saving = false;

        loadingView.setVisibility(View.GONE);


    }

    @Override
    public String getActivityAlias() {
        return "paypal edit";
    }

}
