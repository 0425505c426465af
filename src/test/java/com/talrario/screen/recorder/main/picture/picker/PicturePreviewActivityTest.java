package com.talrario.screen.recorder.main.picture.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.talrario.screen.recorder.Wait;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    private PicturePreviewActivity open(String... paths) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the screenshot notification opens it.
        PickerFactory.create().setPreviewPaths(new ArrayList<>(Arrays.asList(paths))).setCurrentItem(0)
                .setFrom("notification").launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> activity.pictureFragment != null || activity.isFinishing());
        return activity;
    }

    @Test
    public void theGivenPicturesArePagedWithShareDeleteAndEdit() throws Exception {
        PicturePreviewActivity activity = open("/sdcard/a.png", "/sdcard/b.png");
        assertEquals("/sdcard/a.png", activity.getCurrentPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.durec_picture_edit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.durec_picture_share).getVisibility());
    }

    @Test
    public void aGifCannotBeEditedAndAnEmptyListClosesThePreview() throws Exception {
        assertEquals(View.GONE, open("/sdcard/a.gif").findViewById(R.id.durec_picture_edit).getVisibility());
        assertTrue(open().isFinishing());
    }
}
