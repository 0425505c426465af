package com.talrario.screen.recorder.main.videos.edit.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditVideoPlayerTest {

    @Test
    public void thePlayerShowsTheTrimmedLengthAndForwardsFullScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditVideoPlayer player = new EditVideoPlayer(activity);
        EditSession session = new EditSession();
        session.trim = new TrimRange();
        session.trim.start = 1000;
        session.trim.end = 5370;

        // The trim screen's preview plays the trimmed part only (flag 2).
        player.setTimeRenderFlags(2);
        player.setVideoEditPlayerInfo(session);
        assertEquals(4300, player.getMaxProgress());

        final boolean[] clicked = {false};
        player.setOnShowFullScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        player.findViewById(com.talrario.screenrecorder.R.id.edit_media_controller_full_screen).performClick();
        assertTrue(clicked[0]);
    }
}
