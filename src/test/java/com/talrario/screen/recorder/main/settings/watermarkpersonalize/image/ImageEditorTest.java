package com.talrario.screen.recorder.main.settings.watermarkpersonalize.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkMode;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    @Test
    public void chosenImageIsPlacedAndSavedAsALiveWatermark() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(settings.getFilesDir(), "logo.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB), "png", png);
        com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings.setMode(WatermarkMode.LIVE);
        WatermarkSettings.setLeftEnabled(true);
        ImageEditor.startWithPath(settings, png.getPath(), 258);
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        ImageEditor editor = Robolectric.buildActivity(ImageEditor.class, intent).setup().get();
        Wait.idlingUntil(() -> editor.watermarkItem != null);
        assertEquals("logo.png", ((TextView) editor.findViewById(R.id.tv_image_watermark_edit_name)).getText().toString());

        editor.findViewById(R.id.durec_save).performClick();

        assertTrue(editor.isFinishing());
        List<WatermarkItem> saved = WatermarkSettings.getLeftItems();
        assertEquals(1, saved.size());
        assertEquals(png.getPath(), ((ImageWatermarkItem) saved.get(0)).path);
    }
}
