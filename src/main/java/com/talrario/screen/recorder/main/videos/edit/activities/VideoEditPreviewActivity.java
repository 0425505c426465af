/*
 * Full-screen activity that previews an edit session in a PreviewPlayerView and returns a result
 * to the activity that started it. The launch methods put the session, features, mode, offset,
 * action and flags in static fields and then start the activity. onCreate reads those fields, so
 * it finishes at once if no session or source path was set. A valid session leads onCreate to set
 * the orientation from the edited video size, wire the player and its listener objects (each gets
 * this activity), and load the video. The lifecycle methods save the playback position on pause,
 * restore it on start and release the player.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.player.ControllerVisibilityListener;
import com.talrario.screen.recorder.main.videos.edit.VideoEditor;
import com.talrario.screen.recorder.main.videos.edit.activities.speed.Mi5SpeedAdapter;
import com.talrario.screen.recorder.main.videos.edit.config.CropInfo;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.RotateConfig;
import com.talrario.screen.recorder.main.videos.edit.player.preview.PreviewPlayerView;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.Arrays;

public class VideoEditPreviewActivity extends ReportingActivity implements ControllerVisibilityListener {
    /**
     * Passed unchanged to the player in setupPlayer.
     */
    private static int timeRenderFlags;

    /**
     * Names of the player renders to enable; "BackgroundRender" also changes the layout size.
     */
    private static String[] features;
    private static String action;
    /**
     * Package-visible so helper classes such as SetVideoPathTask can read the session source.
     */
    static EditSession editInfo;
    /**
     * 0 shows a Save button, the saving overlay and loads in the background; 1 shows OK; 2 hides
     * the save button. Defaults to 1.
     */
    static int mode = 1;
    /**
     * Holds the offset from launchWithOffset; launch stores 0.
     */
    static int fromType;

    PreviewPlayerView player;
    View loadingView;
    /**
     * Set in onPause and used by onStart to restart playback before seeking.
     */
    private boolean resumeOnStart = false;
    private int savedProgress;
    /**
     * Gates the position capture in onPause; every onStart clears it.
     */
    boolean savePending;
    VideoEditor editCallback;
    final Mi5SpeedAdapter speedController = new Mi5SpeedAdapter();
    boolean isSaving = false;
    ShareCuttingView savingDialog;

    public static void launch(Activity activity, EditSession session,
                              String[] features, int mode, String action, int timeRenderFlags) {
        // Request code 1, while launchWithOffset uses 2, so the caller's result handler can tell
        // the two launches apart.
        launchInternal(activity, session, features, mode, 0, 1, action, timeRenderFlags);
    }

    public static void launchWithOffset(Activity activity, EditSession session,
                                        String[] features, int mode, int offset, String action, int timeRenderFlags) {
        launchInternal(activity, session, features, mode, offset, 2, action, timeRenderFlags);
    }

    private static void launchInternal(Activity activity, EditSession session,
                                       String[] features, int mode, int offset, int requestCode, String action, int timeRenderFlags) {
        // The static fields overwrite any earlier launch's values and must be set before
        // startActivityForResult, because onCreate reads them rather than intent extras.
        editInfo = session;
        VideoEditPreviewActivity.features = features;
        VideoEditPreviewActivity.mode = mode;
        fromType = offset;
        VideoEditPreviewActivity.action = action;
        VideoEditPreviewActivity.timeRenderFlags = timeRenderFlags;
        Intent intent = new Intent(activity, VideoEditPreviewActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    // true keeps the system bars visible over a full-screen layout; false hides them in immersive mode
    private void setFullscreen(boolean value) {
        int flag;
        if (value) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flag = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            // Both branches keep the LAYOUT_* flags, so the content keeps the same full-screen
            // layout and does not jump when the bars toggle.
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Non-sticky immersive: the bars stay hidden through touches and come back on an edge
            // swipe.
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The player is never created on this path, which is why the lifecycle methods check it
        // for null.
        if (editInfo == null || TextUtils.isEmpty(editInfo.source)) {
            finish();
        } else {
            setContentView(R.layout.durec_video_edit_preivew);
            // The orientation is requested from the video size before the player is set up and
            // loads anything.
            adjustLayoutSize();
            loadingView = findViewById(R.id.preview_video_loading);
            loadingView.setVisibility(View.VISIBLE);
            setupPlayer();
            // In save mode the saving overlay is added hidden before loading starts.
            if (mode == 0) {
                showSavingDialog();
            }
            loadVideo();
        }
    }

    private boolean hasBackgroundRender() {
        // Null features means no background render.
        return features != null ? Arrays.asList(features).contains("BackgroundRender") : false;
    }

    private void adjustLayoutSize() {
        Size videoSize = FileUtils.getVideoSize(editInfo.source);
        if (hasBackgroundRender() && editInfo.picture != null
                && editInfo.picture.path != null) {
            // A background picture forces a 16:9 frame, e.g. height 720 gives width 1280, so the
            // preview goes landscape whatever the source shape.
            videoSize.setWidth(videoSize.getHeight() * 16 / 9);
        } else {
            RotateConfig rotate = editInfo.rotate;
            int deg = 0;
            if (rotate != null) {
                deg = rotate.rotation;
            }
            // Any rotation other than 0 or 180 swaps the sides, e.g. 1080x1920 rotated 90 becomes
            // 1920x1080.
            int width = (deg == 0 || deg == 180) ? videoSize.getWidth() : videoSize.getHeight();
            int height = (deg == 0 || deg == 180) ? videoSize.getHeight() : videoSize.getWidth();
            CropInfo crop = editInfo.crop;
            if (crop == null || crop.crop == null) {
                videoSize.setWidth(width);
                videoSize.setHeight(height);
            } else {
                // The crop edges act as fractions of the rotated size, e.g. width 1920 with left
                // 0.25 and right 0.75 gives 960; the cast truncates.
                videoSize.setWidth((int) (width * (crop.crop.right - crop.crop.left)));
                videoSize.setHeight((int) (height * (crop.crop.bottom - crop.crop.top)));
            }
        }
        // The computed size is used here only to choose the orientation.
        setOrientationByVideoSize(videoSize.getWidth(), videoSize.getHeight());
    }

    private void setupPlayer() {
        player = findViewById(R.id.durec_video_edit_preview_player);
        player.enableRenders(features);
        player.setTimeRenderFlags(timeRenderFlags);
        player.setVideoEditPlayerInfo(editInfo);

        // The button setup depends on the mode; other mode values leave the player's default
        // button.
        if (mode == 2) {
            player.setSaveButtonVisibility(View.GONE);
        } else if (mode == 1) {
            player.setSaveButtonText(R.string.durec_common_ok);
        } else if (mode == 0) {
            player.setSaveButtonText(R.string.durec_common_save);
        }
        // Each listener wraps this activity so it can reach its fields and methods.
        player.setOnSaveClickListener(new SaveClickListener(this));
        player.addStateListener(new PlayerStateListener(this));
        player.setOnBackClickListener(new BackClickListener(this));
        player.addPreparedListener(new PlayerReadyListener(this));
        player.addErrorListener(new PreviewErrorListener(this));
        player.setOnControllerVisibilityChangeListener(this);
        player.updateLayout();
    }

    private void showSavingDialog() {
        savingDialog = new ShareCuttingView(this);
        savingDialog.setProgressText(R.string.durec_share_saving);
        savingDialog.setOnCancelClickListener(new SavingCancelClickListener(this));
        // It starts hidden, and onBackPressed cancels it when it is visible.
        savingDialog.hide();
        final FrameLayout frameLayout = findViewById(R.id.root);
        // Added to the root frame layout so it overlays the player.
        frameLayout.addView(savingDialog);
    }

    final void setSaveResult() {
        Intent intent = new Intent();
        // The caller receives RESULT_OK with "save_completed" set to true.
        intent.putExtra("save_completed", true);
        setResult(RESULT_OK, intent);
    }

    final void showErrorDialog() {
        // Skips the dialog when the activity is already destroyed, since a dialog cannot attach to
        // a dead activity's window.
        if (!isDestroyed()) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitlePanelVisible(false);
            dialog.setCloseButtonVisible(false);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
            ImageView emojiIcon = view.findViewById(R.id.emoji_icon);
            emojiIcon.setImageResource(R.drawable.durec_system_lacked_dialog_warn);
            view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            TextView emojiMsg = view.findViewById(R.id.emoji_message);
            emojiMsg.setText(android.R.string.VideoView_error_text_unknown);
            dialog.addContent(view);
            dialog.setPositiveButton(android.R.string.VideoView_error_button, new DismissListener(this));
            dialog.setOnDismissListener(new PreviewFinishOnDismissListener(this));
            // Touches outside do not dismiss it; only the positive button or the dismiss handling
            // closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void loadVideo() {
        // Mode 0 loads through PreviewRunnable on a background thread; modes 1 and 2 set the path
        // at once; any other mode loads nothing.
        if (mode == 0) {
            TaskRunner.runInBackground(new PreviewRunnable(this));
        } else if (mode == 1 || mode == 2) {
            player.setVideoPath(editInfo.source);
        }
    }

    final void finishAfterSave() {
        // The runnable is only posted, so it runs after finish has already been called.
        TaskRunner.runOnUiThread(new ShowEditFailedOnUiRunnable(this));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            savePending = false;
            // onStop released the player, so it is reset before reuse.
            player.resetPlayer();
            // A saved position of 0 means playback starts from the beginning with no seek.
            if (savedProgress > 0) {
                if (resumeOnStart) {
                    // Playback restarts before the seek only if it was playing at pause time.
                    player.updatePlayback();
                }
                player.seekTo(savedProgress);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && savePending) {
            // The position spans all sections, matching what onBackPressed reports.
            savedProgress = player.getAllSectionProgress();
            resumeOnStart = player.isPlaying();
        }
        speedController.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The player is released in onStop, finish and onDestroy, whichever runs first.
            player.release();
        }
    }

    @Override
    public void finish() {
        if (player != null) {
            player.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        speedController.release();
    }

    @Override
    public String getActivityAlias() {
        return "VideoEditPreviewActivity";
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // A shown controller restores visible bars; a hidden one switches to immersive; GONE
        // changes nothing.
        if (visibility == View.VISIBLE) {
            setFullscreen(true);
        } else if (visibility == View.INVISIBLE) {
            setFullscreen(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the window and recomputes the player layout for the new configuration.
        getWindow().getDecorView().invalidate();
        if (player != null) {
            player.updateLayout();
        }
    }

    private void setOrientationByVideoSize(int width, int height) {
        // Width at least height with both nonzero gives landscape, so a square counts as
        // landscape; an unreadable 0x0 size falls back to portrait.
        if ((width >= height) && (width != 0 && height != 0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        if (mode == 0) {
            // In save mode, back first cancels a visible saving overlay and goes no further.
            if (savingDialog != null && savingDialog.isVisibleNow()) {
                savingDialog.cancel();
                return;
            }
            Intent intent = new Intent();
            // Returns the current position to the caller, or 0 when there is no player.
            intent.putExtra("position", player != null ? player.getAllSectionProgress() : 0);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    final String getActionName() {
        String actionName = null;
        // Unknown or null actions give null; others get "_preview" appended, e.g. "removeMid"
        // becomes "removemid_preview".
        if (TextUtils.equals(action, "trim")) {
            actionName = "trim";
        } else if (TextUtils.equals(action, "removeMid")) {
            actionName = "removemid";
        } else if (TextUtils.equals(action, "addMusic")) {
            actionName = "music";
        } else if (TextUtils.equals(action, "addPicture")) {
            actionName = "picture";
        } else if (TextUtils.equals(action, "addSubtitle")) {
            actionName = "subtitle";
        } else if (TextUtils.equals(action, "rotate")) {
            actionName = "rotate";
        } else if (TextUtils.equals(action, "crop")) {
            actionName = "crop";
        } else if (TextUtils.equals(action, "speed")) {
            actionName = "speed";
        } else if (TextUtils.equals(action, "introoutro")) {
            actionName = "introoutro";
        }
        return actionName != null ? actionName + "_preview" : actionName;
    }
}
