/*
 * Base for playback control panels: subclasses supply the pause button, the seek bar and the two
 * time labels, and this class writes progress, buffer level and formatted times into them. Each
 * setter fetches its widget through the abstract getter and skips the work when that widget is
 * null, so a panel can leave any of them out. A single StringBuilder and Formatter pair is shared
 * by every formatTime call, so only one caller should format at a time.
 */
package com.talrario.screen.recorder.main.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * 播放控制面板基类
 */
public abstract class AbstractMediaController extends FrameLayout {

    public Context context;

    /**
     * Output buffer of formatter, reused by every call and cleared before each format.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    public AbstractMediaController(Context context) {
        this(context, null);
    }

    public AbstractMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * 更新播放进度状态：时间文字、进度条
     *
     * @param progress         当前进度
     * @param totalDuration    视频总时长
     * @param bufferPercentage 加载进度
     */
    public void updateProgress(int progress, int totalDuration, int bufferPercentage) {
        // 值不正确
        if (totalDuration <= 0) {
            return;
        }
        // The buffer percentage is scaled by ten, so 45 percent becomes secondary progress 450;
        // the played position is passed through unchanged.
        updateSeekBar(progress, bufferPercentage * 10);
        updateTimeText(progress, totalDuration);
    }

    /**
     * 更新时间文字
     *
     * @param progress      当前进度
     * @param totalDuration 总时长
     */
    public void updateTimeText(int progress, int totalDuration) {
        TextView totalTimeTextView = getTotalTimeTextView();
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(formatTime(totalDuration));
        }
        TextView playTimeTextView = getPlayTimeTextView();
        if (playTimeTextView != null) {
            playTimeTextView.setText(formatTime(progress));
        }
    }

    /**
     * 更新进度条
     *
     * @param progress        当前进度
     * @param bufferProgress 加载进度
     */
    public void updateSeekBar(int progress, int bufferProgress) {
        SeekBar seekBar = getProgressSeekBar();
        if (seekBar != null) {
            seekBar.setProgress(progress);
            seekBar.setSecondaryProgress(bufferProgress);
        }
    }

    /**
     * Splits a millisecond count into hours, minutes, seconds and tenths; for example 3723456 ms
     * gives 1 h, 2 min, 3 s and 4 tenths, shown as "1:02:03.4" with tenths or "1:02:03" without,
     * while 65400 ms has no hours and becomes "01:05.4" or "01:05".
     */
    public String formatTime(int timeMs) {
        // 十分之一秒
        int tenths = (timeMs / 100) % 10;
        int seconds = timeMs / 1000;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        // Seconds are reduced to 0 to 59 only after minutes and hours have been taken from the
        // full count.
        seconds %= 60;
        // Without this reset the shared builder would still hold the previous result, and toString
        // would return both strings joined.
        formatBuilder.setLength(0);
        if (shouldShowTenths()) {
            String text = (hours > 0)
                    ? formatter.format("%d:%02d:%02d.%1d", hours, minutes, seconds, tenths).toString()
                    : formatter.format("%02d:%02d.%1d", minutes, seconds, tenths).toString();
            return text;
        } else {
            String text = (hours > 0)
                    ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : formatter.format("%02d:%02d", minutes, seconds).toString();
            return text;
        }
    }

    public void setMax(int max) {
        SeekBar progressBar = getProgressSeekBar();
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public int getMax() {
        SeekBar progressBar = getProgressSeekBar();
        if (progressBar != null) {
            return progressBar.getMax();
        }
        // -1 signals that the panel has no seek bar.
        return -1;
    }

    /**
     * 是否显示十分之一秒
     */
    protected abstract boolean shouldShowTenths();

    protected abstract ImageView getPauseButton();

    public void setOnPauseClickListener(View.OnClickListener listener) {
        ImageView pauseButton = getPauseButton();
        if (pauseButton != null) {
            pauseButton.setOnClickListener(listener);
        }
    }

    protected abstract TextView getTotalTimeTextView();

    protected abstract TextView getPlayTimeTextView();

    protected abstract SeekBar getProgressSeekBar();

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        SeekBar progressBar = getProgressSeekBar();
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(listener);
        }
    }
}
