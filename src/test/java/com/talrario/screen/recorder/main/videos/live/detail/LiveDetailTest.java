package com.talrario.screen.recorder.main.videos.live.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.videos.live.channel.ChannelActivity;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.main.videos.live.detail.chat.LiveChatPresenterTest;
import com.talrario.screen.recorder.main.videos.live.detail.chat.SendType;
import com.talrario.screen.recorder.main.videos.live.player.youtube.LiveYoutubePlayerView;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live detail screens, fed with the extras their callers pass. The YouTube client is pointed at
 * a closed port on this machine, so its calls fail as they would offline.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    static LiveVideoInfo2 liveInfo(boolean living) {
        LiveVideoInfo2 info = new LiveVideoInfo2();
        info.videoId = "vid1";
        info.videoTitle = "Speedrun";
        info.living = living;
        info.extraInfo = living ? "chat1" : null;
        info.channel = new ChannelInfo();
        info.channel.channelId = "ch1";
        info.channel.channelName = "Runner";
        info.channel.userIdentity = 200;
        return info;
    }

    private static Intent detailIntent(LiveVideoInfo2 info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveInfo", info);
        return new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity2.class)
                .putExtra("bundle", bundle).putExtra("from", 3);
    }

    private static void installYouTube() {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
    }

    @Before
    public void pointYouTubeAtClosedLocalPort() throws Exception {
        Field client = YouTubeApi.class.getDeclaredField("youTubeClient");
        client.setAccessible(true);
        client.set(null, new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), null)
                .setRootUrl("http://127.0.0.1:1/").setApplicationName("test").build());
    }

    @Test
    public void loadingScreenFinishesWithoutVideoIdAndShowsRetryWhenLookupFails() throws Exception {
        assertTrue(Robolectric.buildActivity(LiveDetailActivity.class).create().get().isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("videoId", "vid1").putExtra("liveChatId", "chat1");
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).create().get();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        Wait.idlingUntil(() -> activity.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.retryLayout.getVisibility());
    }

    @Test
    public void builtInfoOpensDetailScreenAndClosesLoadingScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("videoId", "vid1");
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).get();
        activity.liveData = liveInfo(true);
        Message message = Message.obtain();
        message.what = 1;
        new LiveInfoHandler(activity, Looper.getMainLooper()).handleMessage(message);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailActivity2.class.getName(), next.getComponent().getClassName());
        LiveVideoInfo2 passed = next.getBundleExtra("bundle").getParcelable("liveInfo");
        assertEquals("vid1", passed.videoId);
        assertEquals("Runner", passed.channel.channelName);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailScreenShowsVideoAndChannelFillsChatAndAuthorTapOpensChannel() {
        installYouTube();
        LiveDetailActivity2 activity = Robolectric.buildActivity(LiveDetailActivity2.class, detailIntent(liveInfo(true)))
                .setup().get();
        assertEquals("Speedrun", ((TextView) activity.findViewById(R.id.live_detail_title)).getText().toString());
        assertEquals("Runner", ((TextView) activity.findViewById(R.id.live_detail_author_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_detail_v).getVisibility());
        CommentLoadListener chat = new CommentLoadListener(activity);
        LinkedList<ChatMessage> messages = new LinkedList<>();
        chat.onMessagesUpdated(messages, messages);
        assertEquals(View.VISIBLE, activity.chatListView.findViewById(R.id.playback_comment_empty_view).getVisibility());

        messages.add(new ChatMessage("1", "c1", "Ann", "hello", SendType.NORMAL));
        messages.add(new ChatMessage("2", "c2", "Bob", "hey", SendType.NORMAL));
        chat.onMessagesUpdated(messages, messages);
        RecyclerView list = activity.chatListView.findViewById(R.id.durec_live_chat_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());

        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.live_detail_author_image).performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("ch1", ((ChannelInfo) channel.getParcelableExtra("channel_info")).channelId);
    }

    @Test
    public void fullscreenOverlayShowsEachChatMessagesText() throws Exception {
        installYouTube();
        LiveDetailActivity2 activity = Robolectric.buildActivity(LiveDetailActivity2.class, detailIntent(liveInfo(true)))
                .setup().get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        CommentLoadListener chat = new CommentLoadListener(activity);
        LinkedList<ChatMessage> messages = new LinkedList<>();
        chat.onMessagesUpdated(messages, messages);
        messages.add(new ChatMessage("1", "c1", "Ann", "hello", SendType.NORMAL));
        chat.onMessagesUpdated(messages, messages);

        Field controller = LiveYoutubePlayerView.class.getDeclaredField("controller");
        controller.setAccessible(true);
        View overlay = ((View) controller.get(activity.playerView)).findViewById(R.id.media_controller_comment_panel);
        Field shown = DanmakuView.class.getDeclaredField("shown");
        shown.setAccessible(true);
        List<?> comments = (List<?>) shown.get(overlay);
        Wait.idlingUntil(() -> !comments.isEmpty());
        assertEquals("hello", ((d_2) comments.get(0)).b);
    }

    @Test
    public void theLiveCountShowsTheViewersWatchingNotTheLikes() throws Exception {
        installYouTube();
        Field client = YouTubeApi.class.getDeclaredField("youTubeClient");
        client.setAccessible(true);
        client.set(null, LiveChatPresenterTest.answering(200, "{\"items\":[{\"id\":\"vid1\",\"statistics\":"
                + "{\"viewCount\":\"1000\",\"likeCount\":\"12\"},\"liveStreamingDetails\":{\"concurrentViewers\":\"57\"}}]}",
                new ArrayList<String>()));
        LiveDetailActivity2 activity = Robolectric.buildActivity(LiveDetailActivity2.class, detailIntent(liveInfo(false)))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // the status check runs on the scheduler's background thread and posts the count back
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57 watching", activity.viewerCountView.getText().toString());
    }

    @Test
    public void fullscreenHidesThePageAndTheFirstBackDoesNotLeave() {
        installYouTube();
        LiveDetailActivity2 activity = Robolectric.buildActivity(LiveDetailActivity2.class, detailIntent(liveInfo(false)))
                .setup().get();
        FullscreenClickListener fullscreenButton = new FullscreenClickListener(activity);
        fullscreenButton.onClick(null);
        assertEquals(View.GONE, activity.findViewById(R.id.live_content_panel).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        fullscreenButton.onClick(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_content_panel).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailScreenWithoutYouTubeAppOpensWatchPageAndFinishes() {
        LiveDetailActivity2 activity = Robolectric.buildActivity(LiveDetailActivity2.class, detailIntent(liveInfo(false)))
                .create().get();
        assertTrue(activity.isFinishing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=vid1", view.getDataString());
    }
}
