package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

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
public class AddIntroOutroActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensWithIntroAndOutroTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIntroOutroActivity.class);
        intent.putExtra("extra_video_path", tmp.newFile("clip.mp4").getPath());
        AddIntroOutroActivity activity = Robolectric.buildActivity(AddIntroOutroActivity.class, intent).setup().get();

        assertEquals("Intro and outro", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.durec_add_intro_outro_view_pager));
        assertNotNull(activity.findViewById(R.id.durec_add_intro_outro_tab_layout));
    }
}
