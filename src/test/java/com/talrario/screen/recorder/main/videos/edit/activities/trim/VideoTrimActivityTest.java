package com.talrario.screen.recorder.main.videos.edit.activities.trim;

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
public class VideoTrimActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensInRemoveMiddleModeWithItsRangeBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class);
        intent.putExtra("extra_video_path", tmp.newFile("clip.mp4").getPath());
        intent.putExtra("mode", 0);
        VideoTrimActivity activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();

        assertEquals("Remove middle", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.trim_range_seek_bar));
        assertNotNull(activity.findViewById(R.id.trim_preview_btn));
    }
}
