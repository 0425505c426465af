/*
 * Hosts a single video for editing. It reads a path from the starting intent and builds a top bar,
 * a player and a bottom tools panel, while subclasses supply the titles, save label, confirmation
 * and change tracking. Creation shows a toast and closes the screen when the path is empty or a
 * subclass rejects the intent. Each resume refreshes the player's session info: the first resume
 * starts a background video check, and later ones reset playback and restore the position captured
 * in onPause. A back press with pending changes goes through a save-or-discard dialog instead of
 * closing at once.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.speed.Mi5SpeedAdapter;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.AppExecutors;
import com.talrario.screenrecorder.R;

public abstract class BaseVideoEditActivity extends ReportingActivity {

    /**
     * Set only by readVideoPath, and only when the path is non-empty and the intent is accepted.
     */
    String videoPath;
    private ViewGroup rootView;
    View loadingView;
    EditVideoPlayer player;

    private FrameLayout toolsPanel;
    /**
     * A single listener instance serves both the back and the save buttons in the top bar.
     */
    private View.OnClickListener clickListener = new ToolbarClickListener(this);
    /**
     * Overall section progress captured in onPause and restored in onResume when the resume mode
     * is 2; a value of 0 means no seek happens.
     */
    private int savedProgress;

    boolean ready = true;

    final Mi5SpeedAdapter speedController = new Mi5SpeedAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this fails the layout is never inflated and player stays null, which the null check
        // in onDestroy covers.
        if (!readVideoPath()) {
            ToastUtils.showShort(R.string.durec_failed_to_edit_video);
            finish();
            return;
        }
        setContentView(R.layout.durec_video_edit_with_player_activity);
        initViews();
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Check the intent that starts this activity.
     *
     * @param intent Intent that starts this activity.
     * @return true if accept intent.
     */
    protected boolean acceptsIntent(Intent intent) {
        return true;
    }

    /**
     * Read video path from intent.
     */
    private boolean readVideoPath() {
        Intent intent = getIntent();
        String videoFile = intent.getStringExtra("extra_video_path");

        // An empty or missing extra is rejected before the subclass hook runs, so acceptsIntent
        // only ever sees intents that carry a path.
        if (TextUtils.isEmpty(videoFile)) {
            return false;
        } else if (!acceptsIntent(intent)) {
            return false;
        } else {
            videoPath = videoFile;
            return true;
        }
    }

    /**
     * Initialize basic views.
     */
    private void initViews() {
        rootView = findViewById(R.id.root);
        loadingView = findViewById(R.id.edit_video_loading);
        loadingView.setVisibility(View.VISIBLE);
        setupTopBar();
        setupPlayer();
        // Must run after setupPlayer because it reaches the player through getPlayer.
        applyTimeRenderFlags();
        toolsPanel = findViewById(R.id.edit_video_tools_panel);
    }

    protected ViewGroup getRootView() {
        return rootView;
    }

    private void setupTopBar() {
        TextView lblTitle = findViewById(R.id.durec_title);
        lblTitle.setText(getTitleRes());

        View back = findViewById(R.id.durec_back);
        back.setOnClickListener(clickListener);

        TextView saveBtn = findViewById(R.id.durec_save);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText(getString(getSaveTextRes()));
        saveBtn.setOnClickListener(clickListener);
    }

    protected abstract void onPlayerReady(EditVideoPlayer player);

    protected void onPlayerPrepared(EditVideoPlayer player) {
    }

    protected void onPlayerStarted(EditVideoPlayer player) {
    }

    protected void onPlayerError(EditVideoPlayer player, Exception what) {
    }

    public EditVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Initialize the video player and its listeners.
     */
    private void setupPlayer() {
        player = findViewById(R.id.edit_video_player);
        player.setOverlayAnchored(false);

        player.setAutoHide(false);

        player.addPreparedListener(new VideoReadyListener(this));

        player.addCompletionListener(new PlayerReadyListener2(this));

        player.addErrorListener(new PlayErrorListener(this));
    }

    protected void applyTimeRenderFlags() {
        // The base class passes a fixed flag value; subclasses override this method to render time
        // differently.
        getPlayer().setTimeRenderFlags(14);
    }

    protected abstract int getTitleRes();

    protected abstract int getSaveTextRes();

    void showPlayErrorDialog() {
        // A dialog cannot be shown on a destroyed activity, so the call is dropped in that case.
        if (isDestroyed()) return;
        CustomDialog retry = new CustomDialog(this);
        retry.setTitlePanelVisible(false);
        retry.setCloseButtonVisible(false);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) layout.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_system_lacked_dialog_warn);
        layout.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.emoji_message)).setText(android.R.string.VideoView_error_text_unknown);
        retry.addContent(layout);

        retry.setPositiveButton(android.R.string.VideoView_error_button, new CancelClickListener(this));
        retry.setOnDismissListener(new FinishOnDismissListener(this));
        // An outside tap cannot close this dialog, so the user has to answer through its button.
        retry.setCanceledOnTouchOutside(false);
        retry.show();
    }

    /**
     * Set content of tool bottom panel
     *
     * @param layout
     */
    public void setToolContent(View layout) {
        // Clearing first keeps at most one tool view in the panel, and the previous one is
        // detached.
        toolsPanel.removeAllViews();
        toolsPanel.addView(layout);
    }

    public void setToolLayout(int ResId) {
        toolsPanel.removeAllViews();
        // With attachToRoot set to true, the inflated layout is added straight into the panel.
        LayoutInflater.from(this).inflate(ResId, toolsPanel, true);
    }

    protected boolean isValidVideo(String videoPath) {
        return true;
    }

    private void loadEditorData() {
        // Called only from the first onResume; the check runs on a background executor rather than
        // the UI thread.
        AppExecutors.execute(new CheckVideoRunnable(this));
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
    }

    protected abstract void confirmEdit();

    public void play() {
        player.stopAll();
    }

    public void seekTo(int time) {
        player.seekTo(time);
    }

    @Override
    public void onBackPressed() {
        // When there are no changes, the default back handling runs without asking.
        if (hasChanges()) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    protected abstract boolean hasChanges();

    private void showSaveDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitlePanelVisible(false);
        dialog.setCloseButtonVisible(false);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) layout.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_share_guide_dialog_img);
        layout.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.emoji_message)).setText(R.string.durec_cut_save_query);
        dialog.addContent(layout);

        dialog.setPositiveButton(R.string.durec_common_save, new SaveConfirmListener(this));

        dialog.setNegativeButton(R.string.durec_cut_save_query_giveup, new ExitAfterClearListener(this));

        // Unlike the error dialog, an outside tap dismisses this one, which neither saves nor
        // discards and leaves the user in the editor.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private boolean firstResume = true;

    // 2 restores the overall progress on resume, 1 restores the section position.
    protected int getResumeMode() {
        return 2;
    }

    protected boolean shouldResumePlayback() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and before the session info is handed to the
        // player.
        onPlayerReady(player);
        player.setVideoEditPlayerInfo(EditSessionManager.copySession());
        // The first resume only starts the background check; position restore applies only when
        // coming back from a pause.
        if (firstResume) {
            loadEditorData();
            firstResume = false;
        } else if (player != null) {
            if (shouldResumePlayback()) {
                player.resetPlayer();
            }
            if (getResumeMode() == 2) {
                // Example: a pause at progress 3000 seeks back to 3000, while a pause at 0 skips
                // the seek and keeps the reset position.
                if (savedProgress > 0) {
                    player.seekToProgress(savedProgress);
                }
            } else if (getResumeMode() == 1) {
                restoreSavedPosition();
            }
        }
    }

    private void restoreSavedPosition() {
        EditSession session = EditSessionManager.copySession();
        // A trim start that is set and non-negative takes priority. Otherwise a cut starting at or
        // before 0 resumes at its end, so a cut of 0 to 4000 seeks to 4000. If neither case holds,
        // the position is left as it is.
        if (session.trim != null && session.trim.start >= 0) {
            player.seekTo((int) session.trim.start);
        } else if (session.cut != null && session.cut.start <= 0) {
            player.seekTo((int) session.cut.end);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Progress is read before stopSections, so the saved value reflects where playback
            // actually was.
            savedProgress = player.getAllSectionProgress();
            player.stopSections();
        }
        // Released on every pause and again on destroy.
        speedController.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopSections();
        }
        speedController.release();
    }
}
