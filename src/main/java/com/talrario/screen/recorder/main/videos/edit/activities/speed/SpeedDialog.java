/*
 * Builds a dialog for choosing a clip's playback speed from 0.25x to 2x along with its start and
 * end times. The seek bar runs from 0 to 100 with a piecewise mapping whose midpoint 50 is exactly
 * 1x, and progressToSpeed and speedToProgress convert between the two. Handlers such as
 * CancelClickListener and DialogCancelListener are separate classes that reach back into the
 * package-private fields. The caller fills in the times and speed and sets a SpeedDialogCallback
 * before show.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.timepicker.TimePickerView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

public class SpeedDialog {
    TimePickerView startTimePicker;
    TimePickerView endTimePicker;
    SeekBar speedSeekBar;
    TextView currentSpeedText;

    SpeedDialogCallback listener;
    private TextView titleView;
    private Context context;
    CustomDialog dialog;

    public SpeedDialog(Context context) {
        this.context = context;
        dialog = new CustomDialog(context);
        // Inflated with the application context and no parent, then handed to CustomDialog.
        View content = LayoutInflater.from(context.getApplicationContext()).inflate(
                R.layout.durec_speed_dialog, null);
        dialog.addContent(content);
        initViews(content);

        dialog.setCloseButtonVisible(false);

        // A touch outside cancels, which goes through DialogCancelListener to the callback's
        // onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogCancelListener(this));

        final int DEFAULT_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.durec_caption_time_pick_width);
        final int DEFAULT_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.durec_caption_time_pick_margin);
        final int PADDING = context.getResources().getDimensionPixelSize(R.dimen.durec_dialog_padding);

        // Wide enough for four picker widths, the three margins between them and padding on both
        // sides.
        final int width = DEFAULT_WIDTH * 4 + DEFAULT_MARGIN * 3 + PADDING * 2;
        dialog.setWidth(width);
    }

    private void initViews(View content) {
        titleView = content.findViewById(R.id.durec_speed_dialog_title);
        titleView.setText(R.string.durec_edit_change_speed);
        startTimePicker = content.findViewById(R.id.start_time_picker);
        endTimePicker = content.findViewById(R.id.end_time_picker);

        View cancelView = content.findViewById(R.id.neg_btn);
        cancelView.setOnClickListener(new CancelClickListener(this));

        View confirmView = content.findViewById(R.id.pos_btn);
        confirmView.setOnClickListener(new SpeedDialogConfirmListener(this));

        ((TextView)content.findViewById(R.id.min_speed)).setText(String.format("%.2fx", 0.25f));
        ((TextView)content.findViewById(R.id.max_speed)).setText(String.format("%.2fx", 2f));

        currentSpeedText = content.findViewById(R.id.cur_speed);

        speedSeekBar = content.findViewById(R.id.speed_seek_bar);

        speedSeekBar.setMax(100);
        // Starts at 50, the 1x position.
        speedSeekBar.setProgress(speedToProgress(1));
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
    }

    float progressToSpeed(int progress) {
        progress = Math.max(Math.min(100, progress), 0);
        float speed = progress/100f;
        if(speed == 0.5f) {
            return 1f;
        }
        // Progress is clamped to 0..100 first. Below the midpoint, 1.5 * fraction + 0.25 spans
        // 0.25x up to about 0.985x; at or above it, 2 * fraction spans 1x to 2x. Example: progress
        // 25 gives 0.625x and progress 75 gives 1.5x.
        if(speed < 0.5f) {
            return  1.5f * speed + 0.25f;
        } else {
            return  2f * speed;
        }
    }

    private int speedToProgress(float speed) {
        // Inverse of progressToSpeed after clamping to 0.25..2; the int casts below truncate.
        speed = Math.max(Math.min(2, speed), 0.25f);
        if(speed == 1) {
            return 50;
        }
        if(speed < 1) {
            // Example: 0.625x gives 0.625 * 2/3 - 1/6 = 0.25, so progress 25; 0.25x gives 0.
            return (int) ((speed * 2f/3f - 1f/6f) * 100);
        } else {
            // Example: 1.5x gives 75 and 2x gives 100.
            return (int) (speed * 50);
        }
    }

    public void setSpeed(float speed) {
        // Unlike speedToProgress, out-of-range input is rejected here rather than clamped.
        if(speed > 2 || speed < 0.25) {
            throw new IllegalArgumentException("speed should between 0.25~2.0");
        }
        int p = speedToProgress(speed);
        speedSeekBar.setProgress(p);
        currentSpeedText.setText(String.format("%.2fx", speed));
    }

    public void setStartTime(long min, long max, long start) {
        startTimePicker.setTimeRange((int)min, (int)max, (int)start);
    }

    public void setEndTime(long min, long max, long end) {
        endTimePicker.setTimeRange((int)min, (int)max, (int)end);
    }

    public void setListener(SpeedDialogCallback l) {
        this.listener = l;
    }

    public void show() {
        dialog.show();
    }
}
