package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkMode;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextWatermarkTest {

    @Test
    public void typedTextIsReturnedAndBlankTextCannotBeSaved() {
        WatermarkTextEditActivity editor = Robolectric.buildActivity(WatermarkTextEditActivity.class).setup().get();
        EditText input = editor.findViewById(R.id.textInputView);
        View save = editor.findViewById(R.id.durec_save);
        assertEquals(View.INVISIBLE, save.getVisibility());

        input.setText("   ");
        assertEquals(View.INVISIBLE, save.getVisibility());
        input.setText("Hello ");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Hello ", shadowOf(editor).getResultIntent().getStringExtra("extra_text"));
    }

    @Test
    public void newTextWatermarkIsSavedForTheRecorder() throws Exception {
        com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings.setMode(WatermarkMode.RECORD);
        WatermarkSettings.setRightEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkTextSettingActivity.class)
                .putExtra("extra_text", "Hello");
        WatermarkTextSettingActivity screen = Robolectric.buildActivity(WatermarkTextSettingActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> screen.watermarkText != null);
        assertEquals("Hello", ((TextView) screen.findViewById(R.id.text_content)).getText().toString());

        screen.findViewById(R.id.durec_save).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<WatermarkItem> saved = WatermarkSettings.getRightItems();
        assertEquals(1, saved.size());
        assertEquals("Hello", ((TextWatermarkItem) saved.get(0)).text);
        assertEquals(screen.watermarkText.id, saved.get(0).id);
    }
}
