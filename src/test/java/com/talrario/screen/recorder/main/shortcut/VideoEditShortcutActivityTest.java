package com.talrario.screen.recorder.main.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.DeviceMediaStore;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.picture.picker.MediaPickerActivity;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditShortcutActivityTest {

    @Test
    public void aVideoTappedInThePickerOpensTheEditorFromTheShortcut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        File clip = new File(Environment.getExternalStorageDirectory(), "recordmaster/clip.mp4");
        clip.getParentFile().mkdirs();
        clip.createNewFile();

        VideoEditShortcutActivity activity = Robolectric.buildActivity(VideoEditShortcutActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, picker.requestCode);
        MediaPickerActivity pickerActivity = Robolectric.buildActivity(MediaPickerActivity.class, picker.intent).setup().get();
        RecyclerView list = (RecyclerView) pickerActivity.findViewById(R.id.rv_photos);
        Wait.idlingUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // A single tap returns the video at once.
        assertTrue(pickerActivity.isFinishing());
        shadowOf(activity).receiveResult(picker.intent, shadowOf(pickerActivity).getResultCode(),
                shadowOf(pickerActivity).getResultIntent());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortcutEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(clip.getPath(), editor.getStringExtra("extra_video_path"));
        assertEquals("shortcut", editor.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
