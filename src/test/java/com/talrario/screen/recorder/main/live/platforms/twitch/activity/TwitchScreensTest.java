package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Twitch login, settings and create-live screens, opened as the login flow leaves them. */
@RunWith(RobolectricTestRunner.class)
public class TwitchScreensTest {

    private static void loggedIn() {
        PlatformManager.setPlatform(PlatformType.TWITCH);
        TwitchSettings settings = new TwitchSettings();
        settings.setAccessToken("token");
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(settings);
        // Stored avatar and name: the screens show them without asking Twitch.
        AppSettings.setAvatarUrl("http://127.0.0.1/avatar.png");
        AppSettings.setDisplayName("Viewer");
    }

    private static TwitchLoginActivity openLogin(final int[] result) {
        TwitchLoginActivity.start(RuntimeEnvironment.getApplication(), new LoadListener() {
            @Override
            public void onComplete() {
                result[0] = 1;
            }

            @Override
            public void onProgress(int code) {
                result[0] = 2;
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TwitchLoginActivity.class, intent).setup().get();
    }

    private static void redirect(TwitchLoginActivity activity, String url) {
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.durec_twitch_webview_layout)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    @Test
    public void loginRedirectStoresTokenAndReportsSuccess() {
        int[] result = {0};
        TwitchLoginActivity activity = openLogin(result);
        redirect(activity, "http://localhost/#access_token=abc123&scope=x");

        TwitchSettings settings = (TwitchSettings) LiveStreamManager.getInstance(activity).getLiveInfo();
        assertEquals("abc123", settings.getAccessToken());
        assertEquals(1, result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLoginClosesWithoutToken() {
        int[] result = {0};
        TwitchLoginActivity activity = openLogin(result);
        redirect(activity, "http://localhost/?error=access_denied");

        assertNull(((TwitchSettings) LiveStreamManager.getInstance(activity).getLiveInfo()).getAccessToken());
        assertTrue(activity.isFinishing());
        assertEquals(0, result[0]);
    }

    @Test
    public void settingsShowUserNameAndResolution() {
        loggedIn();
        TwitchLiveSettingActivity activity = Robolectric.buildActivity(TwitchLiveSettingActivity.class).setup().get();
        assertEquals("Viewer", ((TextView) activity.findViewById(R.id.live_setting_item_user_info_summary)).getText().toString());
        assertEquals(new ResolutionPresenter(activity).getToken(),
                ((TextView) activity.findViewById(R.id.live_setting_item_video_resolution_summary)).getText().toString());
    }

    @Test
    public void createLiveShowsDefaultTitleAndOpensSettings() {
        loggedIn();
        TwitchCreateLiveActivity activity = Robolectric.buildActivity(TwitchCreateLiveActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        String hint = ((EditText) activity.findViewById(R.id.live_stream_name)).getHint().toString();
        assertEquals(activity.getString(R.string.durec_live_with_app, activity.getString(R.string.app_name)), hint);
        activity.findViewById(R.id.live_settings).performClick();
        assertEquals(TwitchLiveSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createLiveClosesWhenTwitchIsNotChosen() {
        loggedIn();
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        TwitchCreateLiveActivity activity = Robolectric.buildActivity(TwitchCreateLiveActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
