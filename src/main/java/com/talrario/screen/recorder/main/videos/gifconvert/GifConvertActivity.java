/*
 * Screen that previews a recorded video and turns a range chosen in the converter view into a GIF.
 * The video path comes from an intent extra. When the player first reports it is prepared, a
 * background worker pulls about ten thumbnails into the converter view, and the preview button is
 * enabled afterwards. Saving either opens a preview screen with the chosen range or, from the exit
 * dialog, runs GifConverterHelper.convert. That call's callbacks reset the converting and
 * cancelled flags this class shares with its listeners. While converting, the back key cancels the
 * encoder instead of leaving.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.player.exo.PlayerView;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.AppExecutors;
import com.talrario.screenrecorder.R;

import java.io.IOException;

public class GifConvertActivity extends ReportingActivity implements View.OnClickListener {

    private String videoPath;
    /**
     * Holds the extracted frames and the selected range, and is read by the worker runnables and
     * listeners in this package.
     */
    GifConvertView converterView;
    /**
     * Visible from initViews until the player prepares or frame extraction fails.
     */
    View loadingView;
    private ShareCuttingView progressView;

    /**
     * Set by PlayerPreparedListener. It gates the pause and update calls and lets frame extraction
     * start only on the first prepare.
     */
    boolean playerPrepared = false;
    /**
     * Duration reported by the player on prepare. extractFrames requests frames at multiples of
     * this value times 1000 divided by ten.
     */
    long duration;

    /**
     * Skips reloading the player on the first onResume, because onCreate has just set the video
     * path.
     */
    private boolean firstResume = true;
    /**
     * Position captured in onPause and restored with seekTo on the next onResume. Zero means no
     * seek is made.
     */
    private int savedPosition;
    PlayerView playerView;


    /**
     * Current converter, replaced on each startGifConversion after the previous one has been told
     * to cancel.
     */
    private GifConverter encoder;
    private GifConvertCallback convertCallback;
    /**
     * True from startGifConversion until a callback clears it. While it is set, onBackPressed
     * cancels instead of leaving.
     */
    boolean converting;
    /**
     * Reset to false when a conversion starts and when the callback reports a dismiss.
     */
    boolean cancelled;

    public GifConvertActivity() {
        // One callback is made per activity and shared by every conversion it starts.
        this.convertCallback = new ActivityConvertCallback(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView when the path is missing, so no views are created or
        // touched.
        if (!readVideoPath()) {
            showErrorAndFinish();
            return;
        }
        setContentView(R.layout.durec_gif_convert_layout);
        initViews();
    }

    final void showErrorAndFinish() {
        ToastUtils.showShort(android.R.string.VideoView_error_text_unknown);
        finish();
    }

    private boolean readVideoPath() {
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("extra_video_path");
        // Null and empty extras both count as missing, and videoPath is left unset in that case.
        boolean videoPathOk = !TextUtils.isEmpty(videoPath);
        if (videoPathOk) {
            this.videoPath = videoPath;
        }
        return videoPathOk;
    }

    private void initViews() {
        this.loadingView = findViewById(R.id.gif_convert_loading);
        this.loadingView.setVisibility(View.VISIBLE);

        initTitleBar();
        initPlayer();
        initProgressView();

        this.converterView = findViewById(R.id.gif_converter_view);
        // Preview stays disabled until SetVideoInfoRunnable enables it after frames are extracted.
        this.converterView.setPreviewBtnEnabled(false);
        this.converterView.setGifConvertOperation(new PlaybackForwarder(this));
    }

    private void initTitleBar() {
        TextView titleTv = findViewById(R.id.durec_title);
        titleTv.setText(R.string.durec_video_to_gif);
        findViewById(R.id.durec_back).setOnClickListener(this);
    }

    private void initPlayer() {
        this.playerView = findViewById(R.id.gif_converter_player);
        this.playerView.setAutoHide(false);
        this.playerView.setOnPreparedListener(new PlayerPreparedListener(this));
        this.playerView.setOnPlayBtnClickListener(new ToggleClickListener(this));
        this.playerView.setOnCompletionListener(new PlayerCompletionListener(this));
        this.playerView.setOnErrorLietener(new PreviewHideOnErrorListener(this));
        // The path is set last, after the listeners it will trigger have been registered.
        this.playerView.setVideoPath(videoPath);
    }

    private void initProgressView() {
        this.progressView = findViewById(R.id.gif_convert_progress);
        this.progressView.setProgressText(R.string.durec_gif_saving);
        this.progressView.setOnCancelClickListener(new ConvertClickListener(this));
    }

    final void startConversionThread() {
        // Frame extraction decodes video, so it runs on a background thread. Its results come back
        // through the runnables ConvertWorker posts.
        AppExecutors.onBackgroundThread(new ConvertWorker(this));
    }

    // 错误播放当期提示Dialog
    final void showErrorDialog() {
        // A dialog cannot be shown for a destroyed activity, so the call returns early.
        if (isDestroyed()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitlePanelVisible(false);
        dialog.setCloseButtonVisible(false);
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) contentView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_system_lacked_dialog_warn);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.emoji_message)).setText(android.R.string.VideoView_error_text_unknown);
        dialog.addContent(contentView);
        dialog.setPositiveButton(android.R.string.VideoView_error_button, new CancelClickListener(this));
        // The button only dismisses the dialog, and DismissFinishListener handles every dismiss.
        dialog.setOnDismissListener(new DismissFinishListener(this));
        // The dialog must be answered with its button and cannot be closed by tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called on a background thread by ConvertWorker. An IOException propagates so the worker can
     * post the error path.
     */
    final void extractFrames() throws IOException {
        VideoThumbnailGrabber grabber = new VideoThumbnailGrabber();
        try {
            grabber.setGrabMaxSmallWidth(360);
            grabber.setDataSource(this.videoPath);
            // err is the number of steps the timeline is split into.
            int err = 10;
            this.converterView.setMax((int) duration);
            this.converterView.clearFrames();
            // Example: duration 5000 gives a step of 500000 and requests at 0, 500000 … 4500000,
            // ten frames in all. When duration times 1000 is not divisible by ten, the loop adds
            // an eleventh frame near the end.
            long step = (duration * 1000) / err;
            for (long i = 0; i < duration * 1000; i += step) {
                Bitmap bmp = grabber.getThumbnailBitmapAt(i, false);
                this.converterView.addFrame(bmp);
            }
        } finally {
            // The decoder is released even when a grab throws.
            grabber.releaseDecoder();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.durec_back) {
            onBackPressed();
        }
    }

    final void pausePlayback() {
        // Cancels the player's animation and refreshes its progress, but only after the player has
        // prepared.
        if (this.playerView != null && this.playerPrepared) {
            this.playerView.cancelAnimation();
            this.playerView.updateProgress();
        }
    }

    final void startPlayback() {
        // Pauses the player and refreshes its progress, but only after it has prepared. The save
        // and convert paths call this first to halt playback.
        if (this.playerView != null && this.playerPrepared) {
            this.playerView.pause();
            this.playerView.updateProgress();
        }
    }

    final void onSaveClicked() {
        startPlayback();
        // The range from the converter view becomes the trim of a new edit session, with no
        // subtitle files.
        Pair<Long, Long> range = this.converterView.getRange();
        EditSession session = new EditSession();
        session.source = this.videoPath;
        session.trim = new TrimRange();
        session.trim.start = range.first;
        session.trim.end = range.second;
        String[] subtitleFiles = new String[0];
        // Request code 279 lets onActivityResult finish this screen when the preview returns
        // RESULT_OK.
        GifConvertPreviewActivity.launch(this, session, subtitleFiles, 279);
        reportPlaySelected();
    }

    final void startGifConversion() {
        startPlayback();
        // Tells any previous encoder to stop before the field is overwritten.
        cancelConversion();
        // The flags are set before convert because convert can call onHide synchronously on an
        // early exit, and that call must be able to clear converting.
        this.converting = true;
        this.cancelled = false;
        this.encoder = new GifConverter();
        GifConverterHelper.convert(this, videoPath, this.converterView.getRange(), this.encoder, this.progressView, this.convertCallback);
    }

    final void cancelConversion() {
        // A null encoder means no conversion was started, so there is nothing to cancel.
        if (this.encoder != null) {
            this.encoder.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 279 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate, which has already set the path. Later resumes reload
        // it because onStop stopped playback.
        if (!firstResume) {
            resumePlayer();
        }
        // Restores the position saved in onPause, and a zero position skips the seek.
        if (this.playerView != null && this.savedPosition > 0) {
            this.playerView.seekTo(savedPosition);
        }
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.playerView != null) {
            savedPosition = this.playerView.getCurrentPosition();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressView != null) {
            // Hides the progress view and tells any running encoder to stop when the screen is
            // destroyed.
            progressView.hide();
        }
        cancelConversion();
        stopPlayer();
    }

    private void stopPlayer() {
        if (this.playerView != null) {
            this.playerView.stopPlayback();
        }
    }

    private void resumePlayer() {
        if (this.playerView != null) {
            playerView.setVideoPath(videoPath);
        }
    }

    public static void launch(Context context, String path) {
        Intent intent = new Intent(context, GifConvertActivity.class);
        intent.putExtra("extra_video_path", path);
        // NEW_TASK lets callers without an activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While a conversion runs, back cancels it and stays on the screen, and a callback later
        // clears converting.
        if (converting) {
            cancelConversion();
            return;
        }
        // 是否显示是否保留Dialog
        if (this.converterView.canSave()) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitConfirmDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitlePanelVisible(false);
        dialog.setCloseButtonVisible(false);
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) contentView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_share_guide_dialog_img);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.emoji_message)).setText(R.string.durec_cut_save_query);
        dialog.addContent(contentView);
        // Save runs startGifConversion, and give up goes to ConfirmExitListener.
        dialog.setPositiveButton(R.string.durec_common_save, new SaveGifClickListener(this));
        dialog.setNegativeButton(R.string.durec_cut_save_query_giveup, new ConfirmExitListener(this));
        // Unlike the error dialog, this one closes when the user taps outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
    }

    private void reportPlaySelected() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "play_selected", null);
    }


    @Override
    public String getActivityAlias() {
        return "gif-convert";
    }
}
