package com.talrario.screen.recorder.main.videos.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The video feed's screens fed with parsed replies (the server address is fixed in the code, so no
 * request is answered here).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    private static final String VIDEO = "{\"id\":%d,\"status\":%d,\"author\":\"a\",\"name\":\"n%d\","
            + "\"videoUrl\":\"https://v/%d\",\"imgUrl\":\"https://i/%d\",\"skipSecond\":3}";

    private static String video(int id, int status) {
        return String.format(VIDEO, id, status, id, id, id);
    }

    @Test
    public void feedScreenLoadsThenShowsOneTabPerCategory() throws Exception {
        VideoFeedActivity activity = Robolectric.buildActivity(VideoFeedActivity.class).setup().get();
        assertEquals(activity.getString(R.string.durec_screen_vids),
                ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        ArrayList<Category> categories = VideoFeedManager.parseCategories(new JSONArray(
                "[{\"id\":7,\"name\":\"Games\",\"status\":1,\"seq\":2},{\"id\":8,\"name\":\"Off\",\"status\":0},"
                        + "{\"id\":9,\"name\":\"News\",\"status\":1}]"));
        new FeedResultHandler(activity).onSuccess(categories);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.emptyView.getVisibility());
        ViewPager pager = activity.findViewById(R.id.feed_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.feed_tab_layout)).getChildAt(0);
        // A missing seq counts as 1, so News comes before Games.
        assertEquals("News", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Games", ((TextView) tabs.getChildAt(1)).getText().toString());

        // A page of videos fills the category's list.
        VideoFeedFragment page = (VideoFeedFragment) ((FeedPagerAdapter) pager.getAdapter()).getItem(0);
        new FeedLoadCallback(page, 0, true, false).onResult(VideoFeedManager.parseVideos(new JSONObject(
                "{\"rows\":[" + video(1, 1) + "]}")), 1);
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void userScreenShowsTheUserAndOpensATappedVideoInYouTube() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVideoFeedActivity.class)
                .putExtra("userId", 4).putExtra("userName", "Ann").putExtra("avatarUrl", "https://i/a")
                .putExtra("videoCount", 12).putExtra("labelName", "Games");
        UserVideoFeedActivity activity = Robolectric.buildActivity(UserVideoFeedActivity.class, intent).setup().get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals(activity.getString(R.string.durec_user_publish_total_video, "12"),
                ((TextView) activity.findViewById(R.id.user_video_count)).getText().toString());

        new FeedPageListenerImpl(activity).onResult(VideoFeedManager.parseVideos(new JSONObject(
                "{\"rows\":[" + video(1, 1) + "," + video(2, 1) + "]}")), 2);
        activity.videoList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.videoList.layout(0, 0, 1080, 1920);
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        activity.videoList.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://v/1", started.getDataString());
        assertEquals("n1", started.getStringExtra("title"));
    }

    @Test
    public void parsingKeepsOnlyLiveEntriesAndGivesNullForABadOne() throws Exception {
        ArrayList<FeedVideo> videos = VideoFeedManager.parseVideos(new JSONObject(
                "{\"rows\":[" + video(1, 1) + "," + video(2, 0) + "," + video(3, 1) + "]}"));
        assertEquals(2, videos.size());
        assertEquals("n3", videos.get(1).name);
        assertEquals(3, videos.get(1).skipSecond);
        assertNull(VideoFeedManager.parseVideos(new JSONObject("{\"rows\":[{\"id\":1,\"status\":1}]}")));
        assertNull(VideoFeedManager.parseCategories(new JSONArray("[{\"status\":1},{\"id\":2,\"name\":\"y\",\"status\":1}]")));

    }
}
