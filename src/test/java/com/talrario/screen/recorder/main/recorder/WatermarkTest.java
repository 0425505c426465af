package com.talrario.screen.recorder.main.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.utils.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    private static TextWatermarkItem text(String value) {
        TextWatermarkItem item = new TextWatermarkItem();
        item.text = value;
        item.color = 0xffff0000;
        item.textSize = 40;
        item.width = 300;
        item.hCenterX = 0.25f;
        return item;
    }

    @Test
    public void itemsAreStoredAndReadBackOnlyWhileTheSideIsEnabled() {
        WatermarkSettings.setRightItems(Arrays.<WatermarkItem>asList(text("My channel")));
        // Disabled by default: nothing is read, but the items are kept.
        assertTrue(WatermarkSettings.getRightItems().isEmpty());

        WatermarkSettings.setRightEnabled(true);
        List<WatermarkItem> items = WatermarkSettings.getRightItems();
        assertEquals(1, items.size());
        assertEquals("My channel", ((TextWatermarkItem) items.get(0)).text);
        assertEquals(0.25f, items.get(0).hCenterX, 0f);
        assertTrue(WatermarkSettings.getLeftItems().isEmpty());
    }

    @Test
    public void textWatermarkIsDrawnAtItsOwnMeasuredSize() {
        RecordService service = RecordService.getInstance(RuntimeEnvironment.getApplication());
        try {
            Bitmap shortText = new WatermarkRenderer(service, text("Hi")).render(new Size(10, 10));
            Bitmap longText = new WatermarkRenderer(service, text("Hello from the recorder")).render(new Size(10, 10));
            assertTrue(shortText.getWidth() > 0 && shortText.getHeight() > 0);
            assertTrue(longText.getWidth() > shortText.getWidth());
        } finally {
            service.release();
        }
    }
}
