/*
 * Shows a trimmed video in a preview player and turns the trimmed range into a GIF on request.
 * launch stores the edit session and render paths in static fields before starting the activity.
 * onCreate reads them back and finishes at once if there is no source to play. The save button
 * checks the frame limit, then startConversion stops playback and hands a fresh GifConverter to
 * GifConverterHelper, together with the progress overlay and a callback. A back press during a
 * conversion cancels it instead of leaving, and the lifecycle methods save and restore the play
 * position.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.player.ControllerVisibilityListener;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.preview.PreviewPlayerView;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screenrecorder.R;

public class GifConvertPreviewActivity extends ReportingActivity implements ControllerVisibilityListener {
    /**
     * Set by launch before the activity starts; the intent carries no data, so each instance reads
     * whatever the most recent launch stored.
     */
    static EditSession editInfo;
    private static String[] sourcePaths;
    PreviewPlayerView videoPlayer;
    View loadingView;
    /**
     * Captured in onPause and replayed in onStart; a position of zero means nothing is restored.
     */
    private int savedPosition;
    private boolean wasPlaying = false;
    /**
     * Only cleared here, in onStart; onPause records the position only while this is true.
     */
    boolean isPlaying;
    private ViewGroup rootView;
    private ShareCuttingView progressDialog;
    private GifConverter converter;
    /**
     * Set when startConversion runs, which makes a back press cancel the conversion instead of
     * closing the screen.
     */
    boolean converting;
    boolean converterCancelled;
    boolean finished = false;
    private GifConvertCallback playerCallback = new GifConvertPreviewCallback(this);

    /**
     * With show true, only the layout flags are set, so content stays laid out behind visible
     * bars. With false, the hiding flags are added on top while the same layout flags stay, so the
     * layout does not change when the bars disappear.
     */
    private void showSystemUi(boolean show) {
        int opts = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!show) {
            // Hide status and navigation bars
            opts |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        getWindow().getDecorView().setSystemUiVisibility(opts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSystemUi(true);
        getWindow().addFlags(1024);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With no session, or an empty source, there is nothing to play, so the activity finishes
        // before inflating anything. videoPlayer then stays null, which the lifecycle methods
        // check for.
        if (editInfo != null && !TextUtils.isEmpty(editInfo.source)) {
            setContentView(R.layout.durec_video_edit_preivew);
            // Orientation is requested from the source's frame size before the player is set up.
            applyOrientation();
            rootView = findViewById(R.id.root);
            loadingView = findViewById(R.id.preview_video_loading);
            loadingView.setVisibility(View.VISIBLE);
            initPlayer();
            loadVideo();
        } else {
            finish();
        }
    }

    private void applyOrientation() {
        Size videoSize = FileUtils.getVideoSize(editInfo.source);
        setOrientationForSize(videoSize.getWidth(), videoSize.getHeight());
    }

    private void initPlayer() {
        videoPlayer = findViewById(R.id.durec_video_edit_preview_player);
        // Each listener below is a small class holding this activity and calling back into it.
        videoPlayer.enableRenders(sourcePaths);
        videoPlayer.setTimeRenderFlags(2);
        videoPlayer.setVideoEditPlayerInfo(editInfo);
        videoPlayer.addPreparedListener(new PlayerReadyListener(this));
        videoPlayer.addStateListener(new PlayerStateListener(this));
        videoPlayer.setOnBackClickListener(new BackClickListener(this));
        videoPlayer.setOnSaveClickListener(new SaveClickListener(this));
        videoPlayer.addErrorListener(new PreviewPlayErrorListener(this));
        videoPlayer.setOnControllerVisibilityChangeListener(this);
        videoPlayer.updateLayout();
    }

    private void showProgressDialog() {
        // Created on the first conversion and left in the root view, so later conversions reuse
        // the same overlay.
        if (progressDialog == null) {
            progressDialog = new ShareCuttingView(this);
            progressDialog.setProgressText(R.string.durec_gif_saving);
            progressDialog.setOnCancelClickListener(new PlayToggleClickListener(this));
            rootView.addView(progressDialog);
        }
    }

    final void startConversion() {
        showProgressDialog();
        videoPlayer.stopAll();
        // Any converter left from an earlier save is told to stop before the field is replaced and
        // its reference is lost.
        cancelConversion();
        converting = true;
        // Reset for each new run.
        converterCancelled = false;
        converter = new GifConverter();
        // The trimmed start and end of the session become the conversion's time range.
        Pair<Long, Long> timeRange = new Pair<>(editInfo.trim.start, editInfo.trim.end);
        GifConverterHelper.convert(this, editInfo.source, timeRange, converter, progressDialog, playerCallback);
    }

    final void cancelConversion() {
        // Does nothing until a conversion has been started at least once.
        if (converter != null) {
            converter.cancel();
        }
    }


    final void showErrorDialog() {
        // Skipped once the activity is destroyed, because a dialog cannot be shown on a dead
        // window.
        if (!isDestroyed()) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setCloseButtonVisible(false);
            dialog.setTitlePanelVisible(false);
            View dialogContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
            ((ImageView) dialogContent.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_system_lacked_dialog_warn);
            dialogContent.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            ((TextView) dialogContent.findViewById(R.id.emoji_message)).setText(android.R.string.VideoView_error_text_unknown);
            dialog.addContent(dialogContent);
            dialog.setPositiveButton(android.R.string.VideoView_error_button, new DismissOnClickListener(this));
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
            // Touching outside does not close the dialog; the positive button is used to close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void loadVideo() {
        videoPlayer.setVideoPath(editInfo.source);
        videoPlayer.updatePlayback();
    }

    final boolean isWithinSizeLimit() {
        // Both ends are divided by 100 and truncated before subtracting. For example, start 1000
        // and end 21000 give 10 and 210, which is 200 steps and passes. An end of 21100 gives 211,
        // which is 201 steps and fails.
        int startFrame = (int) (editInfo.trim.start / 100);
        int endFrame = (int) (editInfo.trim.end / 100);
        int frames = endFrame - startFrame;
        return frames <= 200;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is null when onCreate finished early. It is reset on each start, and a
        // position saved in onPause is restored by a seek, after resuming playback first if it was
        // playing.
        if (videoPlayer != null) {
            isPlaying = false;
            videoPlayer.resetPlayer();
            if (savedPosition > 0) {
                if (wasPlaying) {
                    videoPlayer.updatePlayback();
                }
                videoPlayer.seekTo(savedPosition);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is kept only while isPlaying is set, so a pause in any other state keeps
        // the earlier saved values.
        if (videoPlayer != null && isPlaying) {
            savedPosition = videoPlayer.getCurrentPosition();
            wasPlaying = videoPlayer.isPlaying();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.stopSections();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown hides the overlay, stops any running conversion and stops the player, so
        // nothing keeps working after the screen is gone.
        if (progressDialog != null) {
            progressDialog.hide();
        }
        cancelConversion();
        if (videoPlayer != null) {
            videoPlayer.stopSections();
        }
    }

    @Override
    public void onBackPressed() {
        // While converting, the first back press only cancels the conversion and the screen stays
        // open.
        if (converting) {
            cancelConversion();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onVisibilityChanged(int vis) {
        // Follows the player controller: the bars show with the controller and hide with it. Any
        // other value, such as GONE, leaves the bars as they are.
        if (vis == View.VISIBLE) {
            showSystemUi(true);
        } else if (vis == View.INVISIBLE) {
            showSystemUi(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The decor is redrawn and the player relaid out for the new configuration.
        getWindow().getDecorView().invalidate();
        if (videoPlayer != null) {
            videoPlayer.updateLayout();
        }
    }

    private void setOrientationForSize(int width, int height) {
        // For example, 1920x1080 and 1080x1080 request landscape, while 720x1280 requests
        // portrait, and so does an unknown 0x0 size.
        if (width >= height && width != 0 && height != 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public String getActivityAlias() {
        return "GifConvertPreviewActivity";
    }

    public static void launch(Activity activity, EditSession session, String[] paths, int requestCode) {
        // Stored statically rather than in the intent, so a second launch overwrites what the
        // first one stored.
        editInfo = session;
        sourcePaths = paths;
        Intent intent = new Intent(activity, GifConvertPreviewActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
