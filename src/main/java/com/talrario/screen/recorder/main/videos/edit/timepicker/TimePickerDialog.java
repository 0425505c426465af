/*
 * Wraps a TimePickerView in a confirm and cancel dialog that is sized to fit four wheels. setTime
 * passes the range on to the view, confirm hands the view's time to the registered listener, and
 * every dismissal detaches the wheel listeners.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

public class TimePickerDialog extends CustomDialog {
    OnTimeSetListener listener;
    TimePickerView timePickerView;

    public TimePickerDialog(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.durec_time_picker_dialog_layout, null);
        this.timePickerView = content.findViewById(R.id.time_picker_view);
        addContent(content);
        setPositiveButton(R.string.durec_common_confirm, new ConfirmClickListener(this));
        setNegativeButton(R.string.durec_common_cancel, new CancelClickListener(this));
        setCanceledOnTouchOutside(true);
        // The width is four wheel widths, three gaps and padding on both sides; with 60, 8 and 16
        // px that is 240 + 24 + 32 = 296 px.
        setWidth(((context.getResources().getDimensionPixelSize(R.dimen.durec_time_pick_width) * 4) + (context.getResources().getDimensionPixelSize(R.dimen.durec_time_pick_margin) * 3)) + (context.getResources().getDimensionPixelSize(R.dimen.durec_dialog_padding) * 2));
    }

    final void reportAdjustTime() {
        AnalyticsReporter.getInstance();
        // This event is sent only from the confirm path, never on cancel.
        AnalyticsReporter.reportLabelEvent("trim_details", "adjust_time_ok", null);
    }

    public void setTime(int startTime, int endTime, int currentTime) {
        if (this.timePickerView != null) {
            this.timePickerView.setTimeRange(startTime, endTime, currentTime);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.timePickerView != null) {
            // Runs after the dialog closes, so the wheels stop calling back into the view once it
            // is gone.
            this.timePickerView.removeWheelListeners();
        }
    }

    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        this.listener = onTimeSetListener;
    }
}
