/*
 * Form screen for applying to become an anchor, with an email, a Facebook account, a frequently
 * played game and notes. onCreate loads the stored values from LiveToolSettings into working
 * fields and keeps second copies, so hasChanges can detect edits. Edit dialogs and a category
 * search dialog change the working fields. commitRequest checks the status and the required
 * fields, shows the loading overlay and enqueues the GameApi request with VipRequestCallback. Back
 * press hides the overlay, asks before discarding edits, or leaves.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.BackPressHandler;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.TitleBar;
import com.talrario.screen.recorder.main.donation.ui.dialog.DonationDialogBuilder;
import com.talrario.screen.recorder.main.donation.ui.dialog.SingleEditDialog;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.main.live.tools.donate.GameApi;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.regex.Pattern;

public class RequestVipActivity extends BaseReceiverActivity {

    static final Pattern EMAIL_PATTERN = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+(([.-])[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
    TextView emailView;
    TextView facebookView;
    private TextView playView;
    private EditText notesEdit;
    private TextView submitButton;
    private View loadingView;
    private SingleEditDialog emailDialog;
    private SingleEditDialog facebookDialog;
    private Game selectedGame;
    /**
     * email and facebook hold the working values that the edit dialogs change. The saved and
     * original fields below keep what onCreate loaded, for hasChanges.
     */
    String email;
    String facebook;
    String savedEmail;
    String savedFacebook;
    Game originalGame;
    String originalNotes;
    /**
     * True while a submission's loading overlay is up, and read by onBackPressed.
     */
    boolean loading = false;


    public static void start(Context context) {
        context.startActivity(new Intent(context, RequestVipActivity.class));
    }


    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return "request_vip_act";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int status = LiveToolSettings.getVipStatus();
        // Status 3 closes the screen before setContentView. The early return matters because
        // everything after it looks up views that would not exist.
        if (status == 3) {
            ToastUtils.showShort(R.string.durec_vip_gained);
            finish();
            return;
        }
        setContentView(R.layout.durec_request_vip_activity_layout);
        TitleBar.attach((Activity) this)
                .setTitle(R.string.apply_to_be_anchor)
                .setIcon(R.drawable.durec_white_question_mark, view -> RequestVipGuideActivity.startWithoutApply(this))
                .setBackListener((BackPressHandler) this);
        ((TextView) findViewById(R.id.account)).setText(LiveSettings.getInstance().getChatTitle());
        findViewById(R.id.item_edit_mail).setOnClickListener(this::editEmail);
        emailView = findViewById(R.id.item_email);
        findViewById(R.id.item_edit_fb_account).setOnClickListener(this::editFbAccount);
        facebookView = findViewById(R.id.item_fb_account);
        findViewById(R.id.item_edit_often_play).setOnClickListener(this::editOftenPlay);
        playView = findViewById(R.id.item_often_play);
        notesEdit = findViewById(R.id.edit_notes);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this::commitRequest);
        loadingView = findViewById(R.id.loading_ui);
        // The chained assignment makes the working and saved copies equal, so hasChanges starts
        // out false.
        email = savedEmail = LiveToolSettings.getVipEmail();
        emailView.setText(email);
        facebook = savedFacebook = LiveToolSettings.getVipFbAccount();
        facebookView.setText(facebook);
        originalGame = selectedGame = LiveToolSettings.getOftenPlayChannel();
        if (selectedGame != null) {
            playView.setText(selectedGame.gameName);
        }
        // Notes have no working field; hasChanges and commitRequest read the EditText directly, so
        // only the loaded text is kept.
        notesEdit.setText(originalNotes = LiveToolSettings.getVipNotes());
        updateSubmitText(status);
    }

    void updateSubmitText(int status) {
        // Only status 1 shows the first-submit label, and every other status, such as 2 or 4,
        // shows the resubmit label.
        if (status == 1) {
            submitButton.setText(R.string.submit_application);
        } else {
            submitButton.setText(R.string.resubmit_allication);
        }
    }

    /**
     * Marks a submission in flight and shows the loading overlay. hideLoading undoes
     * both.
     */
    void showLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // During a submission, back only hides the overlay and stays on the screen; a second back
        // then runs the change check.
        if (loading) {
            hideLoading();
        } else {
            if (hasChanges()) {
                confirmExit();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * TextUtils.equals counts two nulls as equal, and the game is compared with Game.sameId. Any
     * single difference is enough to ask for confirmation.
     */
    private boolean hasChanges() {
        if (!TextUtils.equals(email, savedEmail)) {
            return true;
        }
        if (!TextUtils.equals(facebook, savedFacebook)) {
            return true;
        }
        if (!Game.sameId(selectedGame, originalGame)) {
            return true;
        }
        if (!TextUtils.equals(notesEdit.getText().toString(), originalNotes)) {
            return true;
        }
        return false;
    }


    public void editEmail(View view) {
        // The dialog is built once and reused. Its default value is read from the stored setting
        // at build time, not from the working email field.
        if (emailDialog == null) {
            emailDialog = new DonationDialogBuilder(this)
                    .setTitle(getString(R.string.mail_box))
                    .setDefaultValue(LiveToolSettings.getVipEmail())
                    .setInputType(EditorInfo.TYPE_CLASS_TEXT)
                    .setShowKeyboard(true)
                    .setValidator(new MailboxInputCallback(this))
                    .build();
        }
        emailDialog.show();
    }

    public void editFbAccount(View view) {
        if (facebookDialog == null) {
            facebookDialog = new DonationDialogBuilder(this)
                    .setTitle(getString(R.string.facebook_account))
                    .setMessage(getString(R.string.facebook_account_detail))
                    .setDefaultValue(LiveToolSettings.getVipFbAccount())
                    .setInputType(EditorInfo.TYPE_CLASS_TEXT)
                    .setShowKeyboard(true)
                    .setValidator(new NameInputCallback(this))
                    .build();
        }
        facebookDialog.show();
    }

    public void editOftenPlay(View view) {
        // A new search dialog is built each time. The chosen item is cast to Game and updates both
        // the label and selectedGame, which hasChanges and commitRequest read.
        TwitchCategorySearchDialog searchDialog = new TwitchCategorySearchDialog(this);
        searchDialog.setCallback(data -> {
            Game game = (Game) data;
            playView.setText(game.gameName);
            selectedGame = game;
        });
        searchDialog.show();
        LiveEventReporter.reportVeriEditGameClick();
    }

    public void commitRequest(View view) {
        long nextApplyTime = LiveToolSettings.getVipRejectTimestamp();
        int status = LiveToolSettings.getVipStatus();
        // The click is reported before any check, so blocked or incomplete submissions are counted
        // too.
        reportSubmitState(status);
        // A rejected application may only be resubmitted after the reject period.
        if (status == 4 && System.currentTimeMillis() < nextApplyTime) {
            showRejectDialog();
            return;
        }
        String channelId = LiveToolSettings.getChannelId();
        // A missing game becomes "", so one isEmpty check covers both no selection and an empty
        // id.
        String gameId = selectedGame == null ? "" : selectedGame.gameId;
        if (TextUtils.isEmpty(gameId)) {
            ToastUtils.showShort(R.string.game_required);
            return;
        }
        // Fields are checked in the order game, email, Facebook account, and only the first
        // missing one gets a toast.
        String emailbox = email;
        if (TextUtils.isEmpty(emailbox)) {
            ToastUtils.showShort(R.string.mailbox_required);
            return;
        }
        String account = facebook;
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(R.string.facebook_account_required);
            return;
        }
        String notes = notesEdit.getText().toString();
        // The overlay goes up before the request is enqueued. VipRequestCallback receives the
        // submitted values and this activity.
        showLoading();
        ApiClient.getService(GameApi.class).commitReport(
                channelId, gameId, emailbox, account, notes
        ).enqueue(new VipRequestCallback(this, emailbox, account, selectedGame, notes));
        // The flag is reset as soon as the request is enqueued, without waiting for its result.
        LiveToolSettings.setLiveEmbedErrorShown(false);
    }

    private void reportSubmitState(int status) {
        // Status 3 or any other value reports nothing.
        if (status == 1) {
            LiveEventReporter.reportVeriApplyClick();
        } else if (status == 4) {
            LiveEventReporter.reportVeriRejectedReapplyClick();
        } else if (status == 2) {
            LiveEventReporter.reportVeriInreviewReapplyClick();
        }
    }

    private void showRejectDialog() {
        showDialog(R.string.durec_vip_request_reject, R.string.durec_common_confirm);
    }

    void showSuccessDialog() {
        showDialog(R.string.submit_success_dialog_detail, R.string.go_live);
    }

    public void showDialog(int message, int buttonRes) {
        // Confirming either message dialog finishes the screen. A touch outside only dismisses the
        // dialog and leaves the screen open.
        CustomDialog dialog = new CustomDialog(RequestVipActivity.this);
        dialog.setTitleText(null);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        contentView.findViewById(R.id.emoji_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.emoji_message)).setText(message);
        dialog.addContent(contentView);
        dialog.setPositiveButton(buttonRes, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            RequestVipActivity.this.finish();
        });
        dialog.show();
    }

    void confirmExit() {
        CustomDialog dialog = new CustomDialog(RequestVipActivity.this);
        dialog.setTitleText(null);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((ImageView) contentView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.emoji_message)).setText(R.string.not_finish_application);
        dialog.addContent(contentView);
        dialog.setPositiveButton(R.string.durec_common_confirm, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            RequestVipActivity.this.finish();
        });
        dialog.setNegativeButton(R.string.durec_common_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.show();
    }
}
