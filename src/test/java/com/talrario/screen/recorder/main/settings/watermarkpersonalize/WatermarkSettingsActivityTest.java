package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextEditActivity;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextSettingActivity;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatermarkSettingsActivityTest {

    /** Opens the screen the way the settings row does, and waits for its list to load. */
    private WatermarkSettingsActivity open() throws InterruptedException {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        WatermarkSettingsActivity.startRecord(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        WatermarkSettingsActivity activity = Robolectric.buildActivity(WatermarkSettingsActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> activity.watermarks != null);
        return activity;
    }

    private static void storeRecordWatermark(int id, String text) {
        WatermarkSettings.setRightEnabled(true);
        TextWatermarkItem stored = new TextWatermarkItem();
        stored.id = id;
        stored.text = text;
        List<WatermarkItem> items = new ArrayList<>();
        items.add(stored);
        WatermarkSettings.setRightItems(items);
    }

    @Test
    public void storedRecordWatermarksAreListedAndTheSwitchTurnsThemOff() throws Exception {
        storeRecordWatermark(4, "My channel");

        WatermarkSettingsActivity activity = open();
        View bottom = activity.findViewById(R.id.bottom_area);
        assertEquals(activity.getString(R.string.durec_personalized_record_watermark),
                ((TextView) activity.findViewById(R.id.wartermark_title)).getText().toString());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.wartermark_recyclerview)).getAdapter().getItemCount());
        assertEquals("My channel", ((TextWatermarkItem) activity.watermarks.get(0)).text);
        assertEquals(5, com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings.incrementIndex());

        activity.findViewById(R.id.switch_button).performClick();

        assertFalse(WatermarkSettings.isRightEnabled());
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void deletingAListedWatermarkRemovesItFromTheStore() throws Exception {
        storeRecordWatermark(1, "Bye");
        WatermarkSettingsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.wartermark_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_btn).performClick();
        Wait.idlingUntil(() -> activity.watermarks.isEmpty());

        assertTrue(activity.watermarks.isEmpty());
        assertTrue(WatermarkSettings.getRightItems().isEmpty());
    }

    @Test
    public void addingTextAsksForTheTextThenOpensItsStyleScreen() throws Exception {
        WatermarkSettingsActivity activity = open();

        activity.findViewById(R.id.add_text_watermark).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WatermarkTextEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(257, edit.requestCode);

        activity.onActivityResult(257, Activity.RESULT_OK, new Intent().putExtra("extra_text", "Hello"));
        ShadowActivity.IntentForResult style = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(style);
        assertEquals(WatermarkTextSettingActivity.class.getName(), style.intent.getComponent().getClassName());
        assertEquals("Hello", style.intent.getStringExtra("extra_text"));
        assertEquals(259, style.requestCode);
    }
}
