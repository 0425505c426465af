package com.talrario.screen.recorder.main.scene.result;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.player.PlayerActivity;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordResultActivityTest {

    private ActivityController<RecordResultActivity> open(String path, int type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecordResultActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        ActivityController<RecordResultActivity> c = Robolectric.buildActivity(RecordResultActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static File video() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[16]);
        }
        return f;
    }

    @Test
    public void videoResultShowsTitleAndPlayOpensPlayer() throws Exception {
        String path = video().getAbsolutePath();
        RecordResultActivity activity = open(path, 0).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.durec_recorder_rsl_noti_title),
                ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edit_btn).getVisibility());

        dialog.findViewById(R.id.play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(path, started.getStringExtra("path"));
        assertEquals("dialog", started.getStringExtra("from"));
        // dismissing the dialog finishes the host
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifResultHidesEditAndCloseFinishes() throws Exception {
        RecordResultActivity activity = open(video().getAbsolutePath(), 1).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.durec_gid_saved),
                ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_btn).getVisibility());

        dialog.findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
