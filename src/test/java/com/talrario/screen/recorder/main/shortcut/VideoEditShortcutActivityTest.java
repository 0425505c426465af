package com.talrario.screen.recorder.main.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditShortcutActivityTest {

    @Test
    public void pickedVideoOpensTheEditorFromTheShortcut() {
        VideoEditShortcutActivity activity = Robolectric.buildActivity(VideoEditShortcutActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, picker.requestCode);

        MediaEntity entity = new MediaEntity();
        entity.setPath("/sdcard/recordmaster/clip.mp4");
        ArrayList<VideoItem> picked = new ArrayList<>();
        picked.add(new VideoItem(entity, "clip.mp4", 3000, 720, 1280));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_MEDIAS", picked));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortcutEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/recordmaster/clip.mp4", editor.getStringExtra("extra_video_path"));
        assertEquals("shortcut", editor.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
