package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.PaypalInfo;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YoutubeScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsScreenShowsStoredResolution() {
        YoutubeLiveSettingActivity a = open(YoutubeLiveSettingActivity.class, new Intent());
        assertEquals(a.getString(R.string.durec_common_setting), text(a, R.id.durec_title));
        assertEquals("720p", text(a, R.id.live_setting_item_video_resolution_summary));
    }

    @Test
    public void privacyRowOpensTheWhoCanWatchChoice() {
        YoutubeLiveSettingActivity a = open(YoutubeLiveSettingActivity.class, new Intent());
        a.findViewById(R.id.live_setting_item_privacy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void landscapePositionPickedOnTheDisplayScreenIsStored() {
        YoutubeLiveSettingActivity a = open(YoutubeLiveSettingActivity.class, new Intent());
        a.findViewById(R.id.landscape_display_setting).performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LiveRewardInfoDisplayActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1001, asked.requestCode);
        Shadows.shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_location", new PointF(0.25f, 0.75f)));
        assertEquals(new PointF(0.25f, 0.75f), LiveToolSettings.getSecondaryLandscapePosition());
    }

    @Test
    public void confirmedLogoutDropsTheTokensAndCloses() {
        LiveSettings.getInstance().setAccessToken("access");
        YoutubeLiveSettingActivity a = open(YoutubeLiveSettingActivity.class, new Intent());
        a.findViewById(R.id.live_setting_item_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_btn).performClick();
        assertNull(LiveSettings.getInstance().getAccessToken());
        assertTrue(a.isFinishing());
    }

    @Test
    public void paypalScreenShowsLinkedAccountWithUnbind() {
        PaypalInfo info = new PaypalInfo();
        info.email = "fan@example.com";
        LiveToolSettings.saveUserInfo(info);
        PaypalAccountActivity a = open(PaypalAccountActivity.class,
                new Intent().putExtra("from", "from_setting"));
        assertEquals("fan@example.com", ((EditText) a.findViewById(R.id.et_paypal_account)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.unbind).getVisibility());
        assertTrue(a.isFromSetting());
    }

    @Test
    public void malformedPaypalAccountIsRefusedAndLeavingAsksFirst() {
        PaypalAccountActivity a = open(PaypalAccountActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_paypal_account)).setText("not-an-email");
        a.findViewById(R.id.btn_account_commit).performClick();
        assertEquals(a.getString(R.string.paypal_account_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.loading_ui).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipGuideApplyOpensRequestFormAndCloses() {
        RequestVipGuideActivity a = open(RequestVipGuideActivity.class,
                new Intent().putExtra("show_apply", true));
        a.findViewById(R.id.start).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(RequestVipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        RequestVipGuideActivity plain = open(RequestVipGuideActivity.class, new Intent());
        assertEquals(View.GONE, plain.findViewById(R.id.start).getVisibility());
    }

    @Test
    public void vipRequestNeedsAGameAndAValidEmail() {
        RequestVipActivity a = open(RequestVipActivity.class, new Intent());
        a.findViewById(R.id.submit).performClick(); // no game chosen yet: refused
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.game_required), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.durec_toast_msg)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.loading_ui).getVisibility());
        assertTrue(RequestVipActivity.EMAIL_PATTERN.matcher("a.b@mail.example.com").matches());
        assertFalse(RequestVipActivity.EMAIL_PATTERN.matcher("a.b@").matches());
    }

    @Test
    public void rewardGuideAndDonationSettingOpen() {
        RewardGuideActivity g = open(RewardGuideActivity.class, new Intent());
        assertEquals(g.getString(R.string.paypal_account_fillin_guide), text(g, R.id.live_reward_des));
        DonationSettingActivity d = open(DonationSettingActivity.class, new Intent());
        assertEquals(d.getString(R.string.donation_info_setting), text(d, R.id.durec_title));
    }

    @Test
    public void resultScreenShowsCounts() {
        YoutubeLiveResultActivity a = open(YoutubeLiveResultActivity.class, new Intent()
                .putExtra("playUrl", "https://127.0.0.1/live").putExtra("watchCount", 12).putExtra("commentCount", 3));
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.watch_count);
        assertEquals("12", ((TextView) content).getText().toString());
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void rewardInfoDisplaySaveReturnsThePosition() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRewardInfoDisplayActivity.launch(a, 1001, true, true, new PointF(0.2f, 0.3f), 2, "viewer_position_");
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        LiveRewardInfoDisplayActivity r = open(LiveRewardInfoDisplayActivity.class, intent);
        assertFalse(r.isFinishing());
        r.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(r).getResultCode());
        assertEquals(new PointF(0.2f, 0.3f), Shadows.shadowOf(r).getResultIntent().getParcelableExtra("key_location"));
    }

    @Test
    public void loginScreenOpensForYoutubeAndQuitsOtherwise() {
        PlatformManager.setPlatform(PlatformType.YOUTUBE);
        LoginActivity a = open(LoginActivity.class, new Intent().putExtra("relogin", false));
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.durec_ytb_live_description), ((EditText) a.findViewById(R.id.live_stream_desc)).getHint().toString());
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        assertTrue(Robolectric.buildActivity(LoginActivity.class).create().get().isFinishing());
    }

    @Test
    public void streamStartedAfterAskedForAuthorizationIsTheOneTheLiveToolsRead() throws Exception {
        PlatformManager.setPlatform(PlatformType.YOUTUBE);
        LoginActivity a = open(LoginActivity.class, new Intent().putExtra("relogin", false));
        ((EditText) a.findViewById(R.id.live_stream_name)).setText("My stream");
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("LIVE_AUTH")
                .putExtra("from", "live_stream_create").putExtra("auth_result", true));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LiveStreamManager manager = LiveStreamManager.getInstance(a);
        assertEquals("My stream", manager.getLiveInfo().getToken());
        Wait.idlingUntil(() -> !manager.isPrepared()); // the start ends here without a YouTube account
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
    }
}
