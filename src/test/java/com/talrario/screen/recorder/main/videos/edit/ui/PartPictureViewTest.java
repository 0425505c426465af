package com.talrario.screen.recorder.main.videos.edit.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PartPictureViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theFrameCutsA16By9PartOfThePicture() throws Exception {
        // A portrait picture.
        File file = tmp.newFile("picture.png");
        ImageIO.write(new BufferedImage(900, 1600, BufferedImage.TYPE_INT_RGB), "png", file);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PartPictureView view = new PartPictureView(activity);
        view.setSrcPath(file.getPath());
        view.layout(0, 0, 450, 800);
        view.draw(new Canvas(Bitmap.createBitmap(450, 800, Bitmap.Config.ARGB_8888)));

        Bitmap part = view.getPartBitmap();
        assertEquals(900, part.getWidth());
        assertEquals(506, part.getHeight());

        // Dragged far down, the frame stops at the bottom edge and keeps its size.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 1400, 0));
        part = view.getPartBitmap();
        assertEquals(900, part.getWidth());
        assertEquals(506, part.getHeight());
    }
}
