/*
 * Hosts the share-this-app prompt as a dialog over an otherwise empty activity, which closes when
 * the dialog does. onCreate reads which entry point opened it and builds the dialog. The dialog
 * shows a direct button for each of three messaging apps that is installed, plus either a
 * more-apps link or a plain share button. Every click acts, then dismisses the dialog, and the
 * dismiss listener finishes the activity.
 */
package com.talrario.screen.recorder.main.scene.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screenrecorder.R;

public class ShareDialogActivity extends ReportingActivity implements View.OnClickListener {

    /**
     * Intent extra naming the entry point; FORM_DIALOG or FORM_SETTING selects the analytics label
     * prefix in reportShare.
     */
    public static final String EXTRA_FORM = "form";
    public static final String FORM_DIALOG = "dialog";
    public static final String FORM_SETTING = "setting";

    private Dialog shareDialog;

    /**
     * Stays null when the intent or the extra is absent, which leaves share labels empty.
     */
    private String form;

    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView whatsappIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            form = intent.getStringExtra(EXTRA_FORM);
        }
        showShareDialog();
    }

    private void showShareDialog() {
        shareDialog = new Dialog(this, R.style.DurecTheme_CustomDialog);
        shareDialog.setContentView(R.layout.durec_scene_share_layout);
        bindDialogViews();
        // Touching outside dismisses the dialog, and through the dismiss listener that also
        // finishes this activity.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
        shareDialog.show();
    }

    private void bindDialogViews() {
        ImageView closeView = shareDialog.findViewById(R.id.durec_scene_share_close);
        ((TextView) shareDialog.findViewById(R.id.durec_scene_share_msg)).setText(getString(R.string.durec_scene_share_msg, getString(R.string.app_name)));
        View moreBtnLayout = shareDialog.findViewById(R.id.durec_scene_share_more_app_layout);
        facebookIcon = shareDialog.findViewById(R.id.durec_scene_share_facebook);
        twitterIcon = shareDialog.findViewById(R.id.durec_scene_share_twitter);
        whatsappIcon = shareDialog.findViewById(R.id.durec_scene_share_whatsapp);
        View moreBtn = shareDialog.findViewById(R.id.durec_scene_share_more_app);
        TextView shareBtn = shareDialog.findViewById(R.id.durec_scene_share_btn);
        // The three icon fields must be assigned before this call, since updateAppButtons sets
        // their visibility.
        boolean hasShareAppInstalled = updateAppButtons();
        // With at least one direct app available, a more-apps link is offered beside the icons;
        // with none, a single general share button is shown instead.
        if (hasShareAppInstalled) {
            moreBtnLayout.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        whatsappIcon.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.durec_scene_share_facebook) {
            // The report uses the target app's visible label as its type, so nothing is reported
            // when that label comes back empty.
            startShareIntent(this, "com.facebook.katana");
            String msg = PackageUtils.getAppLabel(this, "com.facebook.katana");
            if (!TextUtils.isEmpty(msg)) {
                reportShare(msg);
            }
        } else if (view.getId() == R.id.durec_scene_share_twitter) {
            startShareIntent(this, "com.twitter.android");
            String msg = PackageUtils.getAppLabel(this, "com.twitter.android");
            if (!TextUtils.isEmpty(msg)) {
                reportShare(msg);
            }
        } else if (view.getId() == R.id.durec_scene_share_whatsapp) {
            startShareIntent(this, "com.whatsapp");
            String msg = PackageUtils.getAppLabel(this, "com.whatsapp");
            if (!TextUtils.isEmpty(msg)) {
                reportShare(msg);
            }
        } else if (view.getId() == R.id.durec_scene_share_more_app) {
            shareApp();
            reportMoreApps();
        } else if (view.getId() == R.id.durec_scene_share_btn) {
            shareApp();
        }
        // Runs after every branch, including a close-view click that matches none of them, so any
        // click closes the dialog and finishes the activity.
        dismissShareDialog();
    }

    private void shareApp() {
        // The share text joins the app name with the store listing address; ShareCallback receives
        // the outcome and reports only completed shares.
        String text = getString(R.string.durec_share_app_content, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.talrario.screenrecorder");
        MediaActions.shareTextFiltered(getApplicationContext(), text
                , new ShareCallback(this));
    }

    private boolean updateAppButtons() {
        boolean hasInstalledShareApps = false;
        boolean hasFacebook = PackageUtils.isAppInstalled(this, "com.facebook.katana");
        boolean hasTwitter = PackageUtils.isAppInstalled(this, "com.twitter.android");
        boolean hasWhatsapp = PackageUtils.isAppInstalled(this, "com.whatsapp");
        hasInstalledShareApps = hasFacebook || hasTwitter || hasWhatsapp;
        // Icons are only ever made visible here, never hidden, so they depend on the layout's
        // starting visibility.
        if (hasFacebook) {
            facebookIcon.setVisibility(View.VISIBLE);
        }
        if (hasTwitter) {
            twitterIcon.setVisibility(View.VISIBLE);
        }
        if (hasWhatsapp) {
            whatsappIcon.setVisibility(View.VISIBLE);
        }
        return hasInstalledShareApps;
    }

    private void startShareIntent(Context context, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.durec_share_app_content, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.talrario.screenrecorder"));
        // Setting the package sends the share straight to that app instead of offering a chooser.
        shareIntent.setPackage(packageName);
        // A launch failure is swallowed, and onClick still reports and dismisses afterwards.
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Dismissing first triggers the dismiss listener's finish; super then handles back as
        // usual.
        dismissShareDialog();
        super.onBackPressed();
    }

    @Override
    public String getActivityAlias() {
        return "应用分享弹窗";
    }

    /**
     * Package-private so that ShareCallback can report shares made through the general share flow.
     * For example, type Mail gives dialog_Mail when form is dialog and settings_Mail when form is
     * setting; any other form, including null, leaves the label empty.
     */
    void reportShare(String type) {
        String label = "";
        if (TextUtils.equals(form, FORM_DIALOG)) {
            label = "dialog_" + type;
        } else if (TextUtils.equals(form, FORM_SETTING)) {
            label = "settings_" + type;
        }
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "share_app", label);
    }

    /**
     * Records only that the more-apps route was taken, with no label, because the chosen target is
     * not known yet.
     */
    private void reportMoreApps() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "share_moreapps", null);
    }
}
