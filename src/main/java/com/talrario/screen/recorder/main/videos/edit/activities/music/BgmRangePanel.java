/*
 * Range picker view that owns its own AudioVolumePlayer for the music at dataSource. It lets the
 * user play or pause the music and drag the left, right and needle handles of a RangeSeekBar whose
 * values are milliseconds. As a RangeHandleListener it turns handle grabs, moves and releases into
 * seeks, pauses and player range changes. Label and button updates go through runOnUi, so
 * callbacks from any thread touch views only on the main thread. Detaching from the window
 * releases the player and cancels the ticker.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;
import com.talrario.screen.recorder.media.audio.PlayerErrorListener;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.DelayedMessageTask;
import com.talrario.screen.recorder.utils.DelayedTaskScheduler;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screen.recorder.utils.TimeUnitKind;
import com.talrario.screenrecorder.R;

public class BgmRangePanel extends LinearLayout implements RangeHandleListener{
    RangeSeekBar rangeSeekBar;
    TextView currentPositionText;
    TextView durationText;
    /**
     * Formats cursor labels as milliseconds, which matches the player positions fed into the seek
     * bar.
     */
    TimeFormatter labelFormatter = new TimeFormatter(TimeUnitKind.MS);
    ImageView playButton;
    String dataSource;
    AudioVolumePlayer player;
    /**
     * Track length in milliseconds from the prepared player, or 0 when preparation failed.
     */
    int duration;
    DelayedTaskScheduler handler = new DelayedTaskScheduler();
    DelayedMessageTask ticker = new PlaybackCheck(this,200,200);
    private PlayerCompletionListener playerCallback=new SeekCompletionListener(this);
    private PlayerErrorListener playerListener=new ErrorCallback(this);
    /**
     * Records, at grab time, whether playback was running, so releasing the left handle can resume
     * it.
     */
    private boolean wasPlaying=false;

    public BgmRangePanel(Context context) {
        this(context,null);
    }

    public BgmRangePanel(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BgmRangePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.durec_bgm_range_pick_view, this);
        initViews();
    }
    private void initViews() {
        currentPositionText = findViewById(R.id.cur_position);
        durationText = findViewById(R.id.duration);

        rangeSeekBar = findViewById(R.id.range_seek);
        rangeSeekBar.addCursorListener(this);
        rangeSeekBar.setLabelFormat(labelFormatter);

        playButton = findViewById(R.id.play_btn);
        playButton.setOnClickListener(new PlayClickListener(this));

        // Shows zeroed labels until a data source has been prepared.
        updateRange(0, 0);
    }

    final void resetUi() {
        runOnUi(new PlayButtonUpdater(this));
    }

    /**
     * View.post queues the runnable onto the UI thread; on the main looper it runs at once to
     * avoid a needless delay.
     */
    private void runOnUi(Runnable runnable) {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Callers pass millisecond positions such as getCurrentMs or cursor values, with duration as
     * the right value.
     */
    void updateRange(int leftSecond, int rightSecond) {
        updateRangeUi(leftSecond, rightSecond, true);
    }

    final void updateRangeUi(final int leftSecond, final int rightSecond, boolean updateSeekBar) {
        runOnUi(new UpdateLabelsTask(this,leftSecond,rightSecond,updateSeekBar));
    }

    /**
     * Prepares the player on the calling thread, so this call blocks until preparation finishes.
     */
    public void setDataSource(String path) {
        dataSource = path;
        preparePlayer();
    }

    public void setAudioVolume(float vol) {
        if (player != null) {
            player.setVolume(vol);
        }
    }

    public Pair<Integer, Integer> getRange() {
        return new Pair<>(rangeSeekBar.getLeftCursorValue(), rangeSeekBar.getRightCursorValue());
    }

    /**
     * A null range is ignored; otherwise the cursors, the labels (left cursor to duration) and the
     * player range are all updated.
     */
    public void setRange(Pair<Integer, Integer> range) {
        if (range != null) {
            rangeSeekBar.setLeftCursorValue(range.first);
            rangeSeekBar.setRightCursorValue(range.second);
            rangeSeekBar.postInvalidate();
            updateRange(range.first, duration);
            if (player != null) {
                player.setRange(range,true);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the panel also stops its own playback, so it cannot overlap the dialog's
        // preview.
        if (!enabled)
            pausePlayback();
        playButton.setEnabled(enabled);
        rangeSeekBar.setEnabled(enabled);
        // Enabled text is dark grey and disabled text is light grey.
        currentPositionText.setTextColor(enabled ? 0xff585858 : 0xffdddddd);
        durationText.setTextColor(enabled?0xff585858:0xffdddddd);
    }
    /**
     * Any previous player is reset before it is replaced. Listeners are attached only on success.
     * For example, a 30000 ms file sets the seek bar maximum and labels to 0–30000, while a
     * failure leaves player null, duration 0, a toast and an analytics report.
     */
    final void preparePlayer() {
        if (player!=null){
            player.reset();
        }
        player = new AudioVolumePlayer();
        player.setSource(dataSource);
        boolean prepared = player.prepare();
        if (prepared) {
            player.setOnCompletionListener(playerCallback);
            player.setOnErrorListener(playerListener);
            duration = player.getDurationMs();
            rangeSeekBar.setMax(duration);
            updateRange(0, duration);
        } else {
            player=null;
            duration = 0;
            ToastUtils.showShort(R.string.durec_play_audio_error);
            updateRange(0, 0);
            reportError("error: AudioVolumePlayer preparePlayer error_" + dataSource);
        }
    }

    final void resumePlayback() {
        if (player!=null){
            player.start();
            resetUi();
            // Relabels from the actual playback position after starting.
            updateRange(player.getCurrentMs(), duration);
        }
    }
    final void pausePlayback() {
        if (player!=null){
            player.pause();
            resetUi();
        }
    }
    final boolean isPlaying() {
        // False when no player exists, for example after a failed preparation.
        return player != null && player.isPlaying();
    }

    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here stops the player and its callbacks from outliving the view.
        releasePlayer();
        if (handler != null) {
            handler.cancel(ticker);
        }
    }
    @Override
    public void onHandleMoved(RangeSeekBar seekBar, DragTarget target, int pos,
                              boolean triggeredByUser) {
        // Only needle drags made by the user seek; programmatic moves and range-handle moves are
        // ignored here.
        if (triggeredByUser && DragTarget.NEEDLE.equals(target)) {
            if (player != null) {
                player.seekTo(pos);
            }
            // Labels follow the drag only while paused.
            if (!isPlaying())
                updateRange(pos, duration);
        }
    }

    @Override
    public void onHandleGrabbed(RangeSeekBar seekBar, DragTarget target) {
        // Must be read before pausePlayback below, or a left-handle grab would always record
        // false.
        wasPlaying=isPlaying();
        if (DragTarget.LEFT.equals(target)) {
            pausePlayback();
        }
        if (DragTarget.LEFT.equals(target) || DragTarget.RIGHT.equals(target)) {
            reportEvent("music_slider");
        }
    }

    /**
     * Left release: sets the player range to left..right, relabels from left and resumes if
     * playback was running at grab time. Right release: moves the end to right; if the needle is
     * at or past the new end, the player seeks to it, for example a needle at 7000 with right
     * released at 5000 seeks to 5000; otherwise a paused player seeks to the needle.
     */
    @Override
    public void onHandleReleased(RangeSeekBar seekBar, DragTarget target) {
        final int left = seekBar.getLeftCursorValue();
        final int right = seekBar.getRightCursorValue();

        if (DragTarget.LEFT.equals(target)) {
            if (player != null) {
                player.setRangeMs( left, right, true);
            }
            updateRange(left,duration);
            if (wasPlaying) {
                resumePlayback();
            }
        } else if (DragTarget.RIGHT.equals(target)) {
            final int cur = seekBar.getNeedleCursorValue();

            if (player != null) {
                player.setEndMs(right);
                if (cur >= right)
                    player.seekTo(right);
                else if (!isPlaying())
                    player.seekTo(cur);
            }
            updateRange(cur,duration);
        }
    }
    /**
     * Logs a label event under the trim_details category.
     */
    void reportEvent(String dimension2) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", dimension2, null);
    }

    /**
     * Logs play_audio_error with the failure text under trim_details.
     */
    final void reportError(String error) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "play_audio_error", error);
    }
}
