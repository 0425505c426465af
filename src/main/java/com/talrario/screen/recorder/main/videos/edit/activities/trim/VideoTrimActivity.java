/*
 * Screen for picking either a kept range (mode 1, trim) or a middle range to remove (mode 0) with
 * a two-cursor range seek bar. acceptsIntent reads the mode, and onCreate builds the views and
 * copies the shared edit session into editData. isValidVideo reads the duration, seeds the cursors
 * from the session's existing trim or cut, fills the bar with thumbnails and may post a guide tip.
 * Cursor drags seek the player. Preview sends a separate session copy, while confirming, or
 * RESULT_OK from preview, remaps audio tracks, writes the range into editData and applies it
 * through EditSessionManager.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBar;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.SeekListener;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screenrecorder.R;

import java.io.IOException;

public class VideoTrimActivity extends BaseVideoEditActivity implements View.OnClickListener, SeekListener {
    private RangeSeekBarContainer seekBarContainer;
    RangeSeekBar rangeSeekBar;
    /**
     * Used only while setupRangeBar grabs thumbnails. Its grabber is released there and again in
     * onDestroy, and its decoder in onPause.
     */
    private VideoThumbnailGrabber frameExtractor;
    /**
     * Enabled on the player, and passed to preview only when mode is neither 0 nor 1.
     */
    private String[] renderNames;
    /**
     * Taken from FileUtils.getDuration and used as the bar's max, so cursor values and this are in
     * the same units.
     */
    private long duration = 0L;
    /**
     * Limits showTipOnFirstInteraction to a single check per activity instance.
     */
    private boolean firstShow = true;
    // 1 = trim, 0 = remove middle
    private int mode = 1;
    /**
     * Cursor positions as loaded in isValidVideo; hasChanges compares the live cursors against
     * these.
     */
    private int leftBound = 0;
    private int rightBound;
    View cutSeekBarInfoBar;
    private TextView previewButton;
    /**
     * Null until a tip runnable first inflates the ViewStub.
     */
    View tipView;
    TextView tipText;
    /**
     * Kept as one instance so that removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private Runnable hideTipRunnable;

    /**
     * isValidVideo reads this, so it needs onCreate to have set it first.
     */
    private EditSession editData;

    public VideoTrimActivity() {
        super();
        renderNames = new String[]{"CropRender", "RotateRender"};
        hideTipRunnable = new HideTipRunnable(this);
    }

    /**
     * acceptsIntent rejects any mode other than 0 or 1. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the screen.
     */
    public static void start(final Context context, final String videoPath, final int mode) {
        final Intent intent = new Intent(context, VideoTrimActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("mode", mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate has already finished the activity, the views and the session copy
        // are skipped.
        if (isFinishing()) {
            return;
        }
        setToolLayout(R.layout.durec_video_edit_trim_layout);
        initViews();
        editData = EditSessionManager.copySession();
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        player.enableRenders(renderNames);
    }

    private void initViews() {
        seekBarContainer = findViewById(R.id.trim_range_seek_bar_container);
        seekBarContainer.setRangeSeekBarContainerListener(new RangeSeekBarContainerListenerImpl(this));
        rangeSeekBar = findViewById(R.id.trim_range_seek_bar);
        rangeSeekBar.setMaskMode(mode);
        rangeSeekBar.setSeekListener(this);
        rangeSeekBar.setInteraction(new TrimInteractionListenerImpl(this));
        cutSeekBarInfoBar = findViewById(R.id.cut_seekbar_infobar);
        previewButton = findViewById(R.id.trim_preview_btn);
        previewButton.setOnClickListener(this);
    }

    @Override
    protected boolean acceptsIntent(final Intent intent) {
        // A missing extra defaults to trim (1).
        mode = intent.getIntExtra("mode", 1);
        return mode == 1 || mode == 0;
    }

    @Override
    protected boolean isValidVideo(final String path) {
        boolean rs = true;
        // The duration is read first so that a session with no saved range starts with the cursors
        // spanning 0..duration.
        duration = FileUtils.getDuration(path);
        if (mode == 1) {
            if (editData.trim != null) {
                leftBound = (int) editData.trim.start;
                rightBound = (int) editData.trim.end;
            } else {
                rightBound = (int) duration;
            }
        } else if (mode == 0) {
            if (editData.cut != null) {
                leftBound = (int) editData.cut.start;
                rightBound = (int) editData.cut.end;
            } else {
                rightBound = (int) duration;
            }
        }

        // If setDataSource throws, the bar is not set up and no guide is shown, and the video is
        // reported invalid.
        try {
            prepareFrameExtractor(path);
            setupRangeBar();
            showGuideIfNeeded();
        } catch (IOException e) {
            rs = false;
        }
        return rs;
    }

    @Override
    protected void applyTimeRenderFlags() {
        this.getPlayer().setTimeRenderFlags(0x0);
    }

    private void prepareFrameExtractor(final String videoPath) throws IOException {
        frameExtractor = new VideoThumbnailGrabber();
        frameExtractor.setGrabMaxSmallWidth(360);
        frameExtractor.setDataSource(videoPath);
    }

    private void setupRangeBar() {
        rangeSeekBar.setMax((int)duration);
        rangeSeekBar.setCursorRange(leftBound, rightBound);
        rangeSeekBar.clearThumbnails();
        // The loop grabs ten evenly spaced frames at times of duration*1000. For example, duration
        // 8000 gives a step of 800000 and times 0, 800000, up to 7200000. duration*1000 is a
        // multiple of 10, so the step divides it exactly and exactly ten frames are grabbed when
        // duration is positive, and none when it is 0.
        for (long time = 0; time < duration * 1000; time += (duration * 1000 / 10)) {
            Bitmap bitmap = frameExtractor.getThumbnailBitmapAt(time, false);
            rangeSeekBar.addThumbnail(bitmap);
        }
        // frameExtractor is not cleared afterwards, so onDestroy calls releaseGrabber on it again.
        if (frameExtractor != null) {
            frameExtractor.releaseGrabber();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == previewButton) {
            startPreview();
        }
    }

    /**
     * If isRangeAllowed rejects the range, preview is blocked. Otherwise the cursor values are
     * written into the current session, which is then previewed with request code 1.
     */
    private void startPreview() {
        if (!isRangeAllowed()) {
            ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
            return;
        }

        // The preview gets its own fresh copy, not editData. Audio tracks are not remapped for it,
        // and backing out of preview leaves this screen's working session untouched.
        EditSession editData = EditSessionManager.copySession();
        editData.source = getVideoPath();
        String action;
        String actionName;
        String[] renders;
        // Passed through unchanged to the preview launch: 2 for trim, 4 for remove-middle, 0
        // otherwise.
        int flags = 2;

        int start = rangeSeekBar.getLeftCursorValue();
        int end = rangeSeekBar.getRightCursorValue();

        if (mode == 0) {
            action = "removeMid";
            actionName = "removemid";
            flags = 4;
            renders = new String[] {"CropRender", "RotateRender"};
            if (editData.cut == null) {
                editData.cut = new CutConfig();
            }
            editData.cut.start = start;
            editData.cut.end = end;
        } else if (mode == 1) {
            action = "trim";
            actionName = "trim";
            renders = new String[] {"CropRender", "RotateRender"};
            if (editData.trim == null) {
                editData.trim = new TrimRange();
            }
            editData.trim.start = start;
            editData.trim.end = end;
        } else {
            // Any other mode previews with no action, the activity's render list and flags 0.
            action = "";
            actionName = "";
            renders = renderNames;
            flags = 0;
        }

        VideoEditPreviewActivity.launch(this, editData, renders, 1, action, flags);

        TrimEventLogger.trackPreviewVideo(actionName);
    }

    @Override
    protected void confirmEdit() {
        // The event is logged even when saveAndFinish rejects the range and the screen stays open.
        saveAndFinish();
        if (this.mode == 1) {
            TrimEventLogger.trackConfirmVideo("trim_edit");
        } else if (this.mode == 0) {
            TrimEventLogger.trackConfirmVideo("removemid_edit");
        }
    }

    private void saveAndFinish() {
        if (!isRangeAllowed()) {
            ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
        } else {
            EditSession result = applyRangeToSession();
            EditSessionManager.applySession(result);
            finish();
        }
    }

    /**
     * Only remove-middle is limited: the length left after the cut, max + left - right, must be at
     * least 1000. For example, max 10000 with cursors 2000 and 9500 leaves 2500 and is allowed,
     * while cursors 500 and 9800 leave 700 and are rejected. Trim ranges always pass.
     */
    private boolean isRangeAllowed() {
        int duration = rangeSeekBar.getMax();
        int leftCursor = rangeSeekBar.getLeftCursorValue();
        int rightCursor = rangeSeekBar.getRightCursorValue();
        boolean canSave = true;
        if (this.mode == 0) {
            int totalDur = duration + leftCursor - rightCursor;
            if (totalDur < 1000) {
                canSave = false;
            }
        }
        return canSave;
    }

    /**
     * Changes editData in place and returns it. The helper must run while the session still holds
     * the old range, because it reads that range to remap tracks; only afterwards is the new range
     * written.
     */
    private EditSession applyRangeToSession() {
        EditSession resultData = editData;
        int left = rangeSeekBar.getLeftCursorValue();
        int right = rangeSeekBar.getRightCursorValue();
        if (this.mode == 1) {

            if (resultData.trim == null) {
                resultData.trim = new TrimRange();
            }
            TrimEditHelper.setTrimRange(resultData, left, right);

            // A trim spanning the whole video, 0 to duration, is stored as no trim at all.
            // Remove-middle has no such reset.
            if (left == 0 && right == duration) {
                resultData.trim = null;
            } else {
                resultData.trim.start = left;
                resultData.trim.end = right;
            }

        } else if (this.mode == 0) {
            if (resultData.cut == null) {
                resultData.cut = new CutConfig();
            }
            TrimEditHelper.setRemoveMiddleRange(resultData, left, right);
            resultData.cut.start = left;
            resultData.cut.end = right;
        }
        return resultData;
    }

    @Override
    protected boolean hasChanges() {
        // Moving a cursor away and back to its loaded value counts as no change.
        return rangeSeekBar.getLeftCursorValue() != leftBound || rangeSeekBar.getRightCursorValue() != rightBound;
    }

    @Override
    public void onSeek(final RangeSeekBar seekBar, final long percent, final boolean fromUser) {
        // Both live drags and the drag end seek the player to the reported value, narrowed to int,
        // so the shown frame follows the cursor.
        getPlayer().seekTo((int)percent);
    }

    @Override
    public void onSeekStop(final RangeSeekBar seekBar, final long percent, final boolean fromUser) {
        getPlayer().seekTo((int)percent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 matches the preview launch. RESULT_OK from the preview saves and
        // finishes, the same way confirmEdit does.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.saveAndFinish();
        }
    }

    /**
     * AppSettings is marked before the tip is posted, so any later isTipShown check skips it.
     * firstShow stops the settings lookup after the first interaction.
     */
    final void showTipOnFirstInteraction() {
        if (firstShow) {
            firstShow = false;
            if (!AppSettings.isTipShown()) {
                AppSettings.markTipShown();
                showTipOnUiThread();
            }
        }
    }

    /**
     * Called from isValidVideo. The guide text and the setting consulted depend on mode, and the
     * tip is posted to the UI thread.
     */
    public void showGuideIfNeeded() {
        boolean hasGuide = false;
        int hintTextRes = 0;
        if (this.mode == 0) {
            hasGuide = AppSettings.shouldShowRemoveMiddleGuide();
            hintTextRes = R.string.durec_guide_remove_middle_video_slider;
        } else if (this.mode == 1) {
            hasGuide = AppSettings.shouldShowCutGuide();
            hintTextRes = R.string.durec_guide_cut_video_slider;
        }
        if (hasGuide) {
            runOnUiThread(new ShowTipTextRunnable(this, hintTextRes));
        }
    }

    private void showTipOnUiThread() {
        runOnUiThread(new ShowTipRunnable(this));
    }

    /**
     * Only the tip runnables call this, after tipView is inflated. Any pending hide is cancelled
     * first, so the tip stays for a full 5000 ms after its latest show.
     */
    final void showTipAutoHide() {
        tipView.removeCallbacks(hideTipRunnable);
        tipView.setVisibility(View.VISIBLE);
        tipView.postDelayed(hideTipRunnable, 5000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the decoder is released on pause; setupRangeBar and onDestroy release the grabber.
        if (frameExtractor != null) {
            frameExtractor.releaseDecoder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rangeSeekBar is null if onCreate returned early because the activity was finishing.
        if (rangeSeekBar != null) {
            rangeSeekBar.clearThumbnails();
        }

        // Still null if isValidVideo never reached prepareFrameExtractor.
        if (frameExtractor != null) {
            frameExtractor.releaseGrabber();
        }
    }

    @Override
    protected int getTitleRes() {
        // Any mode other than 1 shows the remove-middle title.
        return mode == 1 ? R.string.durec_common_trim : R.string.durec_remove_middle;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "视频裁切页面";
    }
}
