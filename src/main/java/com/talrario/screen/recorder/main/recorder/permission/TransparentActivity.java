/*
 * Shows an activity that consumes every key press. launch stores a Runnable in a static field and
 * starts the activity through a PendingIntent, with a delay passed in the kill_time extra. Each
 * onStart schedules a TransparentActivityRunnable after that delay when the delay is positive, and
 * hands the stored action to TaskRunner. onStop clears the action, so it is handed over only by
 * starts that follow a launch.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class TransparentActivity extends BaseReceiverActivity {
    private static Runnable pendingAction;

    @Override
    public String getActivityAlias() {
        return "透明 Activity";
    }

    @Override
    protected String getQuitAffinity() {
        return "transparent";
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra or a value of 0 schedules nothing.
            int time = intent.getIntExtra("kill_time", 0);
            if(time > 0) {
                TaskRunner.executeDelayed(new TransparentActivityRunnable(this), time);
            }
        }
        if(pendingAction != null) {
            TaskRunner.execute(pendingAction);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, a restart without a new launch does not run the action again.
        pendingAction = null;
    }

    public static void launch(Context context, Runnable pendingAction, int time) {
        // Because the action is static, a second launch before onStart replaces the first action.
        TransparentActivity.pendingAction = pendingAction;
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.putExtra("kill_time", time);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 2,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true; // 拦截所有按键事件
    }
}
