package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.multicast.session.MulticastUrlBuilder;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Going live on several platforms at once: the screen and its platform toggles. */
@RunWith(RobolectricTestRunner.class)
public class MulticastCreateLiveActivityTest {

    @Test
    public void opensWithFacebookOnAndTogglesOnlyUsablePlatforms() {
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        PlatformManager.setPlatform(PlatformType.MULTICAST);
        FacebookPrefs.getInstance().setLiveTarget(null);
        MulticastCreateLiveActivity activity = Robolectric.buildActivity(MulticastCreateLiveActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertTrue(LiveStreamManager.getInstance(activity).getLiveInfo() instanceof MulticastUrlBuilder);
        assertEquals(activity.getString(R.string.durec_common_public),
                ((TextView) activity.findViewById(R.id.live_stream_target)).getText().toString());
        assertTrue(activity.findViewById(R.id.enable_facebook).isSelected());
        assertFalse(activity.twitchButton.isSelected());

        // Twitch has never been streamed to, so it stays off; Facebook flips.
        activity.twitchButton.performClick();
        activity.findViewById(R.id.enable_facebook).performClick();
        assertFalse(activity.twitchButton.isSelected());
        assertFalse(activity.findViewById(R.id.enable_facebook).isSelected());
    }
}
