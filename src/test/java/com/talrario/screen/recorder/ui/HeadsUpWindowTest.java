package com.talrario.screen.recorder.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;

import com.talrario.screen.recorder.main.recorder.headsup.HeadsUpNotificationBuilder;
import com.talrario.screen.recorder.main.recorder.headsup.NotificationAction;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeadsUpWindowTest {

    @Test
    public void aQuickSidewaysFlickSwipesTheWindowAway() {
        NotificationAction action = new NotificationAction();
        action.iconRes = R.drawable.durec_rec_noti_exit_selector;
        HeadsUpWindow window = new HeadsUpNotificationBuilder().setId(205)
                .setTitle(R.string.durec_recorder_noti_ready)
                .setSubtitle(R.string.durec_recorder_noti_ready_sub)
                .setButtonText(R.string.durec_recorder_noti_start)
                .setActions(new NotificationAction[]{action})
                .build(RuntimeEnvironment.getApplication());
        window.show(Gravity.TOP);
        assertTrue(window.isShowing());

        // 60 px to the left in 30 ms, with no vertical motion: a flick, not a slow drag.
        SwipeTouchListener listener = new SwipeTouchListener(window);
        float[][] moves = {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 170},
                {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 140}};
        for (int i = 0; i < moves.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 10, (int) moves[i][0], moves[i][1], 50, 0);
            listener.onTouch(window.contentView2, event);
            event.recycle();
        }
        // Well before the 5 s auto-hide: only the fling can have hidden it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(window.isShowing());
    }
}
