package com.talrario.screen.recorder.main.videos.edit.activities.rotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RotateVideoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RotateVideoActivity open() throws Exception {
        // The editor screen starts the session with the video as its source before any tool opens.
        EditSession session = new EditSession();
        session.source = tmp.newFile("clip.mp4").getPath();
        EditSessionManager.clear();
        EditSessionManager.applySession(session);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RotateVideoActivity.class);
        intent.putExtra("extra_video_path", session.source);
        return Robolectric.buildActivity(RotateVideoActivity.class, intent).setup().get();
    }

    private static boolean askedToSave() {
        String query = RuntimeEnvironment.getApplication().getString(R.string.durec_cut_save_query);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.emoji_message);
            if (dialog.isShowing() && message != null && query.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRotationSavedFromTheBackDialogIsKeptInTheSession() throws Exception {
        RotateVideoActivity activity = open();
        assertEquals("Rotate", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());

        activity.findViewById(R.id.rotate_btn).performClick();
        activity.onBackPressed();
        assertTrue(askedToSave());
        ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();

        assertEquals(90, EditSessionManager.copySession().rotate.rotation);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewOpensThePreviewScreenWithTheRotationApplied() throws Exception {
        RotateVideoActivity activity = open();
        activity.findViewById(R.id.rotate_btn).performClick();
        activity.findViewById(R.id.preview_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditPreviewActivity.class.getName(), next.getComponent().getClassName());
        VideoEditPreviewActivity preview = Robolectric.buildActivity(VideoEditPreviewActivity.class, next).setup().get();
        assertFalse(preview.isFinishing());
        assertNotNull(preview.findViewById(R.id.preview_video_loading));
    }

    @Test
    public void fourTurnsComeBackToNoRotationAndLeaveWithoutAsking() throws Exception {
        RotateVideoActivity activity = open();
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.rotate_btn).performClick();
        }
        activity.onBackPressed();

        assertFalse(askedToSave());
        assertTrue(activity.isFinishing());
        assertNull(EditSessionManager.copySession().rotate);
    }
}
