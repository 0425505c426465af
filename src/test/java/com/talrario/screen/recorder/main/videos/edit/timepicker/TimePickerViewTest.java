package com.talrario.screen.recorder.main.videos.edit.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;

import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String shown(WheelView wheel) {
        return String.valueOf(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()));
    }

    /** Drags the wheel up by whole items, as a finger does. */
    static void turn(WheelView wheel, int items) {
        float y = 100 - items * wheel.getViewAdapter().getItemHeight();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void theWheelsShowTheTimeAndOnlyTheValuesInRange() {
        TimePickerView picker = new TimePickerView(activity);
        // 1:05.0 .. 1:20.0, asked at 1:02.37: pulled up to the start.
        picker.setTimeRange(65000, 80000, 62370);

        assertEquals(65000, picker.getTime());
        WheelView minutes = (WheelView) picker.findViewById(R.id.time_minute);
        WheelView seconds = (WheelView) picker.findViewById(R.id.time_second);
        assertEquals("01", shown(minutes));
        assertEquals(1, minutes.getViewAdapter().getCount());
        assertEquals("05", shown(seconds));
        assertEquals("20", seconds.getViewAdapter().getItemText(seconds.getViewAdapter().getCount() - 1));
    }

    @Test
    public void turningAWheelMovesTheTimeAndTellsTheListener() {
        TimePickerView picker = new TimePickerView(activity);
        picker.setTimeRange(0, 50000, 12300);
        final int[] changes = {0};
        picker.setOnTimeChangedListener(new OnTimeChangedListener() {
            @Override
            public void onTimeChanged() {
                changes[0]++;
            }
        });
        WheelView seconds = (WheelView) picker.findViewById(R.id.time_second);
        WheelView tenths = (WheelView) picker.findViewById(R.id.time_100ms);

        turn(seconds, 2);
        assertEquals(14300, picker.getTime());
        turn(tenths, 4);
        assertEquals(14700, picker.getTime());
        assertEquals(2, changes[0]);
        assertEquals("14", shown(seconds));
        assertEquals("7", shown(tenths));
    }

    @Test
    public void confirmingTheDialogHandsOnThePickedTime() {
        TimePickerDialog dialog = new TimePickerDialog(activity);
        final long[] picked = {-1};
        dialog.setOnTimeSetListener(new OnTimeSetListener() {
            @Override
            public void onTimeSet(long time) {
                picked[0] = time;
            }
        });
        dialog.setTime(0, 10000, 4560);
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.pos_btn).performClick();

        assertEquals(4500, picked[0]);
        assertFalse(shown.isShowing());
    }
}
