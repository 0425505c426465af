package com.talrario.screen.recorder.main.picture.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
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
    public void aPictureLoadsAtFullSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicturePreviewActivity activity = open(file.getPath());
        SubsamplingScaleImageView view = (SubsamplingScaleImageView)
                ((android.view.ViewGroup) activity.pictureFragment.getView()).getChildAt(0);
        // The full-size tiles are decoded off the main thread once the view is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        Wait.idlingUntil(() -> {
            view.draw(canvas);
            return view.isImageLoaded();
        });
        assertTrue(view.isImageLoaded());
    }

    @Test
    public void aGifCannotBeEditedAndAnEmptyListClosesThePreview() throws Exception {
        assertEquals(View.GONE, open("/sdcard/a.gif").findViewById(R.id.durec_picture_edit).getVisibility());
        assertTrue(open().isFinishing());
    }
}
