package com.talrario.screen.recorder.main.videos.live.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.live.channel.donate.DonateActivity;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.detail.LiveDetailActivity2;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;

/**
 * The channel page opened with the channel its callers pass, its video list, and the donate page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private static LiveVideoInfo2 video(String id) {
        LiveVideoInfo2 video = new LiveVideoInfo2();
        video.videoId = id;
        video.videoTitle = "title " + id;
        video.channel = new ChannelInfo();
        return video;
    }

    private static ChannelActivity openChannel() {
        ChannelInfo channel = new ChannelInfo();
        channel.channelId = "ch1";
        channel.channelName = "Runner";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("channel_info", channel);
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
    }

    @Test
    public void channelPageShowsChannelAndListsItsVideosWithoutDuplicates() {
        assertTrue(Robolectric.buildActivity(ChannelActivity.class).create().get().isFinishing());

        ChannelActivity activity = openChannel();
        assertEquals("Runner", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());

        activity.onVideosLoaded(false, Arrays.asList(video("a"), video("b")));
        activity.onVideosLoaded(false, Arrays.asList(video("a"), video("c")));
        assertEquals(3, activity.videoList.size());
        assertEquals("b", activity.videoList.get(0).videoId);
        assertEquals("a", activity.videoList.get(1).videoId);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // A video tapped on the channel page (on Wi-Fi, so no mobile-data prompt) opens its detail
        // screen with from = 10.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView list = activity.findViewById(R.id.channel_feed_recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.live_video_feed_thumbnail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("from", -1));
        assertEquals("b", ((LiveVideoInfo2) detail.getBundleExtra("bundle").getParcelable("liveInfo")).videoId);
    }

    @Test
    public void failedFirstPageOffersRetryAndHidesTheHeader() {
        ChannelActivity activity = openChannel();
        activity.onVideosLoaded(true, Collections.<LiveVideoInfo2>emptyList());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.channel_info).getVisibility());
    }

    @Test
    public void subscriptionBroadcastsForTheShownChannelUpdateItsState() {
        ChannelActivity activity = openChannel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.channelInfo.subscribeCount = 10;
        activity.channelInfo.subscribeState = true;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        broadcasts.sendBroadcast(new Intent("action_un_subscribe_channel").putExtra("extra_channel_id", "ch1")
                .putExtra("extra_un_subscribe_state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, activity.channelInfo.subscribeCount);
        assertFalse(activity.channelInfo.subscribeState);
        assertEquals(activity.getString(R.string.durec_common_subscribe), activity.subscribeButton.getText().toString());

        // State 0 means the channel is the user's own: the button goes away.
        broadcasts.sendBroadcast(new Intent("action_subscribe_channel").putExtra("extra_channel_id", "ch1")
                .putExtra("extra_subscribe_state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.channelInfo.isSelf);
        assertEquals(View.INVISIBLE, activity.subscribeButton.getVisibility());
    }

    @Test
    public void donatePageShowsChannelAndLoadsItsUrl() {
        assertTrue(Robolectric.buildActivity(DonateActivity.class).create().get().isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class)
                .putExtra("url", "http://127.0.0.1:1/donate").putExtra("channel_name", "Runner")
                .putExtra("activity_alias", "donate");
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.durec_donate_to) + "Runner",
                ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        ViewGroup container = activity.findViewById(R.id.durec_webview_layout);
        WebView webView = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("http://127.0.0.1:1/donate", shadowOf(webView).getLastLoadedUrl());
    }
}
