package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookJsonUtil;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook screens with nobody logged in: the SDK is started as its manifest provider would, without its background calls. */
@RunWith(RobolectricTestRunner.class)
public class FacebookScreensTest {

    @Before
    public void startSdk() {
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cancelledLoginReportsFailureAndCloses() {
        final int[] progress = {-1};
        FacebookLoginActivity.start(RuntimeEnvironment.getApplication(), new LoadListener() {
            @Override
            public void onProgress(int p) {
                progress[0] = p;
            }

            @Override
            public void onComplete() {
                progress[0] = 100;
            }
        });
        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class, started()).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, progress[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createLiveShowsSavedPageTargetAndOpensSettings() {
        PlatformManager.setPlatform(PlatformType.FACEBOOK);
        AccountInfo page = new AccountInfo();
        page.accountId = "1";
        page.name = "My Page";
        page.accessToken = "pt";
        FacebookPrefs.getInstance().setLiveTarget(FacebookJsonUtil.targetToJson(page).toString());
        FacebookCreateLiveActivity activity = Robolectric.buildActivity(FacebookCreateLiveActivity.class).setup().get();

        assertEquals("My Page", ((TextView) activity.findViewById(R.id.live_stream_target)).getText().toString());
        FacebookLiveInfo info = (FacebookLiveInfo) LiveStreamManager.getInstance(activity).getLiveInfo();
        assertEquals("1", info.getPage().accountId);
        activity.findViewById(R.id.live_settings).performClick();
        assertEquals(FacebookSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void targetPickerListsPrivacyPagesAndGroups() {
        PlatformManager.setPlatform(PlatformType.FACEBOOK);
        FacebookPrefs.getInstance().setLiveTarget(null);
        FacebookCreateLiveActivity activity = Robolectric.buildActivity(FacebookCreateLiveActivity.class).setup().get();
        assertEquals(activity.getString(R.string.durec_common_public),
                ((TextView) activity.findViewById(R.id.live_stream_target)).getText().toString());

        activity.findViewById(R.id.live_stream_target_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.live_target_recycler_view);
        assertEquals(new FacebookLiveSettings(activity).getPrivacyOptions().size() + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsShowSavedChoicesAndStoreResolution() {
        FacebookPrefs.getInstance().setPrivacy("SELF");
        FacebookPrefs.getInstance().setLiveRegion("480p");
        FacebookSettingsActivity activity = Robolectric.buildActivity(FacebookSettingsActivity.class).setup().get();

        assertEquals("480p", ((TextView) activity.findViewById(R.id.live_setting_item_video_resolution_summary)).getText().toString());
        assertEquals(activity.getString(R.string.durec_facebook_status_me),
                ((TextView) activity.findViewById(R.id.live_setting_item_privacy_summary)).getText().toString());
        activity.settings.getResolutions();
        activity.settings.selectResolution(0);
        assertEquals("720p", activity.settings.getSavedResolution());
    }

    @Test
    public void privacyItemOpensWhoCanWatch() {
        FacebookLiveInfo info = new FacebookLiveInfo();
        info.setPrivacy("EVERYONE");
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(info);
        FacebookSettingsActivity activity = Robolectric.buildActivity(FacebookSettingsActivity.class).setup().get();

        activity.findViewById(R.id.live_setting_item_privacy).performClick();
        assertTrue(activity.privacyDialog != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultShowsCounts() {
        FacebookLiveResultActivity.start(RuntimeEnvironment.getApplication(), "https://www.facebook.com/v/1", null, 5, 2);
        Robolectric.buildActivity(FacebookLiveResultActivity.class, started()).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.watch_count)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.comment_count)).getText().toString());
    }
}
