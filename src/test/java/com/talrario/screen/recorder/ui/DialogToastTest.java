package com.talrario.screen.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogToastTest {

    @Test
    public void dialogShowsItsTitleMessageAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new DialogBuilder(activity).setTitle("Delete video").create();
        dialog.setMessage("It cannot be undone");
        dialog.setPositiveButton("delete", null);
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Delete video", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("It cannot be undone", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Button texts are upper-cased; the unset negative button stays hidden.
        assertEquals("DELETE", dialog.positiveButton.getText().toString());
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
    }

    @Test
    public void nullMessageHidesTheMessageView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(null);
        assertEquals(View.GONE, dialog.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void toastShowsItsText() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ToastUtils.showShort(app, "Saved to gallery");

        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Saved to gallery", ((TextView) view.findViewById(R.id.durec_toast_msg)).getText().toString());
    }
}
