package com.talrario.screen.recorder.main.videos.edit.activities.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensWithTheCropPanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class);
        intent.putExtra("extra_video_path", tmp.newFile("clip.mp4").getPath());
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();

        assertEquals("Crop", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.crop_preview_btn));
    }
}
