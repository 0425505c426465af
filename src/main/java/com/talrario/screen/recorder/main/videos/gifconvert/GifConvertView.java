/*
 * Range picker for turning part of a video into a GIF. A RangeSeekBar shows thumbnails that the
 * host adds, and its two cursors select the span. The host sets the bar's max, adds frames and
 * calls setVideoInfo, which fixes the length limit and narrows a long video's initial selection.
 * Each seek reports the left cursor to the ConvertUiCallback as progress, then recomputes
 * rangeChanged and the save button styling. The save button hands control to the callback only
 * when the span is within 200 steps of 100; otherwise it shows a toast. Two guidance tips share
 * one view that is inflated only when first needed.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBar;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.SeekListener;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

public class GifConvertView extends FrameLayout implements View.OnClickListener, SeekListener {

    /**
     * Package-private so RangeChangeListener can read the cursor values.
     */
    RangeSeekBar rangeSeekBar;
    private RangeSeekBarContainer rangeContainer;
    private TextView previewButton;
    private TextView saveButton;
    private TextView tipText;
    private TextView centerText;

    View infoBar;
    View tipView;
    private long videoDuration;
    /**
     * True when the selection differs from the default of 0 to getMaxConvertLength. It is written
     * here on seeks and by RangeChangeListener on cursor moves, and read by canSave.
     */
    boolean rangeChanged;

    /**
     * Cleared by showPreciseTipOnce on its first call.
     */
    private boolean firstShow = true;

    // 最大的转化长度
    private int maxConvertLength;

    public ConvertUiCallback operation;

    /**
     * One shared instance, so showTipTemporarily can remove a pending hide before posting a new
     * one.
     */
    private Runnable hideTipRunnable = new HideViewRunnable(this);

    public GifConvertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GifConvertView(Context context) {
        this(context, null);
    }

    public GifConvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.durec_edit_video_gif_convert_layout, this);
        rangeContainer = findViewById(R.id.gif_range_seek_bar_container);
        // Cursor moves reported by the container update rangeChanged through RangeChangeListener;
        // seeks on the bar itself arrive at onSeek and onSeekStop below.
        rangeContainer.setRangeSeekBarContainerListener(new RangeChangeListener(this));
        rangeSeekBar = findViewById(R.id.gif_convert_range_seek_bar);
        rangeSeekBar.setMaskMode(1);
        rangeSeekBar.addSeekListener(this);
        rangeSeekBar.setInteraction(new EditActionAdapter(this));
        infoBar = findViewById(R.id.gif_convert_seekbar_infobar);
        centerText = findViewById(R.id.rangebar_container_centertext);
        previewButton = findViewById(R.id.gif_convert_preview_btn);
        previewButton.setOnClickListener(this);
        saveButton = findViewById(R.id.gif_convert_btn);
        saveButton.setOnClickListener(this);
    }

    public void setMax(int max) {
        rangeSeekBar.setMax(max);
    }

    private int getMax() {
        return rangeSeekBar.getMax();
    }

    public void addFrame(Bitmap bitmap) {
        rangeSeekBar.addThumbnail(bitmap);
    }

    public void clearFrames() {
        rangeSeekBar.clearThumbnails();
    }

    public void setVideoInfo(long durationMs) {
        this.videoDuration = durationMs;
        // The limit is fixed at 20000, in the same units as the duration and the cursor values it
        // is compared with.
        setMaxConvertLength(20000);
    }

    private void setMaxConvertLength(int maxConvertLength) {
        this.maxConvertLength = maxConvertLength;

        // Only a video longer than the limit gets its selection narrowed to 0 through the limit,
        // and only then may the limit tip appear. For example, a duration of 35000 selects 0 to
        // 20000, while a duration of 15000 leaves the range unchanged.
        if (videoDuration > maxConvertLength) {
            rangeSeekBar.setRange(0, maxConvertLength);
            rangeSeekBar.postInvalidate();

            if (AppSettings.shouldShowGifLimitTip()) {
                showLimitTip();
            }
        }
    }

    final int getMaxConvertLength() {
        // Returns the smaller of the limit and the bar's max; for example, a limit of 20000 and a
        // max of 15000 give 15000. Before setVideoInfo runs, the limit is 0, so this returns 0.
        return Math.min(maxConvertLength, getMax());
    }

    public Pair<Long, Long> getRange() {
        long starOffset = rangeSeekBar.getLeftCursorValue();
        long endOffset = rangeSeekBar.getRightCursorValue();
        return new Pair<Long, Long>(starOffset, endOffset);
    }

    public void showLimitTip() {
        // A ViewStub can be inflated only once, so the inflated tip view and its text view are
        // kept and reused by both tip methods.
        if (tipView == null) {
            ViewStub viewstub = findViewById(R.id.gif_convert_view_tip);
            tipView = viewstub.inflate();
            tipText = tipView.findViewById(R.id.durec_guidance_cut_text);
        }

        tipText.setText(R.string.durec_gif_limit_lenght);
        post(new UpdateTopMarginRunnable(this));
    }

    final void showTipTemporarily() {
        // Removing the pending hide first makes repeated calls restart the 5000 ms timer instead
        // of stacking hides. tipView must already have been inflated by one of the tip methods.
        tipView.removeCallbacks(hideTipRunnable);
        tipView.setVisibility(View.VISIBLE);
        tipView.postDelayed(hideTipRunnable, 5000);
    }

    final void showPreciseTipOnce() {
        // 先设置为 false 再判断显示
        if (firstShow) {
            firstShow = false;
            // The setting is read only on that first call, so a false result is never checked
            // again for this view.
            if (AppSettings.shouldShowPreciseCutTip()) {
                showPreciseCutTip();
            }
        }
    }

    private void showPreciseCutTip() {
        if (tipView == null) {
            ViewStub viewstub = findViewById(R.id.gif_convert_view_tip);
            tipView = viewstub.inflate();
            tipText = tipView.findViewById(R.id.durec_guidance_cut_text);
        }

        tipText.setText(R.string.durec_precise_cut_tip);
        post(new PreviewLayoutAdjuster(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The preview button calls onEnd. The save button calls onStart, but only when the span
        // passes isWithinLimit.
        if (id == R.id.gif_convert_preview_btn) {
            if (operation != null) {
                operation.onEnd();
            }
        } else if (id == R.id.gif_convert_btn) {
            if (isWithinLimit()) {
                if (operation != null) {
                    operation.onStart();
                }
                // Every save tap is reported with whether it passed the limit, as the label true
                // or false.
                reportSaveClick(true);
            } else {
                ToastUtils.showShort(R.string.durec_gif_lenght_exceed);
                reportSaveClick(false);
            }
        }
    }

    public boolean canSave() {
        // Saving needs both a span within the limit and a selection moved away from its default.
        return isWithinLimit() && rangeChanged;
    }

    public void setPreviewBtnEnabled(boolean enabled) {
        previewButton.setEnabled(enabled);
    }

    @Override
    public void onSeek(RangeSeekBar seekBar, long value, boolean isLeft) {
        // Only left-cursor seeks move the preview. Either cursor recomputes rangeChanged.
        if (isLeft) {
            if (operation != null) {
                operation.onProgress((int) value);
            }
        }

        // For example, with getMaxConvertLength at 15000, cursors at 0 and 15000 give false, while
        // cursors at 500 and 15000 give true.
        rangeChanged = rangeSeekBar.getLeftCursorValue() != 0 || rangeSeekBar.getRightCursorValue() != getMaxConvertLength();
        updateSaveButton();
    }

    @Override
    public void onSeekStop(RangeSeekBar seekBar, long value, boolean isLeft) {
        // Does the same as onSeek, using the final value when the drag ends.
        if (isLeft) {
            if (operation != null) {
                operation.onProgress((int) value);
            }
        }

        rangeChanged = rangeSeekBar.getLeftCursorValue() != 0 || rangeSeekBar.getRightCursorValue() != getMaxConvertLength();
        updateSaveButton();
    }

    private boolean isWithinLimit() {
        // Both cursors are divided by 100 before subtracting, so only whole steps of 100 count.
        // Left 0 and right 20099 give 0 and 200, which passes; left 1500 and right 21600 give 15
        // and 216, a difference of 201, which fails.
        long left = rangeSeekBar.getLeftCursorValue() / 100;
        long right = rangeSeekBar.getRightCursorValue() / 100;
        long diff = right - left;

        // 200 steps of 100 equals the 20000 limit set by setVideoInfo.
        return diff <= 200;
    }

    private void updateSaveButton() {
        // Only the styling changes here; the button stays clickable either way, and onClick
        // repeats the limit check. The center text switches between two fixed ARGB colors.
        if (isWithinLimit()) {
            // 可用
            saveButton.setBackgroundResource(R.drawable.durec_common_ok_btn_selector_reverse);
            saveButton.setTextColor(getResources().getColorStateList(R.color.durec_common_ok_btn_text_color_reverse));
            centerText.setTextColor(0xff1bdd88);
        } else {
            // 不可用
            saveButton.setBackgroundResource(R.drawable.durec_common_ok_btn_disable);
            saveButton.setTextColor(getResources().getColor(R.color.durec_disable_text_color));
            centerText.setTextColor(0xffee2a27);
        }
    }

    public void setGifConvertOperation(ConvertUiCallback operation) {
        this.operation = operation;
    }

    private void reportSaveClick(boolean canSave) {
        AnalyticsReporter.reportLabelEvent("trim_details", "save_gif", String.valueOf(canSave));
    }
}
