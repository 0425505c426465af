package com.talrario.screen.recorder.main.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    @Test
    public void feedbackThatCannotBeSentIsKeptForALaterTry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackDialog dialog = new FeedbackDialog(activity);
        dialog.setSource("settings");
        dialog.show();
        EditText contact = dialog.findViewById(R.id.et_contact_editor);
        assertFalse(dialog.sendButton.isEnabled());

        ((EditText) dialog.findViewById(R.id.input_editor)).setText("Pause button missing");
        contact.setText("me@example.com");
        assertTrue(dialog.sendButton.isEnabled());
        dialog.sendButton.performClick();

        Wait.idlingUntil(() -> ShadowToast.getLatestToast() != null);
        List<FeedbackRecord> records = FeedbackStore.getInstance(activity).loadRecords();
        assertFalse(dialog.isShowing());
        assertEquals(1, records.size());
        assertEquals("Pause button missing Contact: me@example.com", records.get(0).message);
        assertEquals(activity.getString(R.string.durec_feedback_send_fail), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.durec_toast_msg)).getText().toString());
    }
}
