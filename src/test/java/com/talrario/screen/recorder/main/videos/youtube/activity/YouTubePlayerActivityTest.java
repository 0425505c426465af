package com.talrario.screen.recorder.main.videos.youtube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.feed.FeedVideo;
import com.talrario.screen.recorder.main.videos.youtube.VideoListCache;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The YouTube player screen: a single video with an app recommendation, a feed playlist, and the
 * hand-over to another app when YouTube is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerActivityTest {

    private static final String VIDEO = "https://www.youtube.com/watch?v=abc";

    private static void installYouTube() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent intent() {
        return new Intent("com.talrario.screenrecorder.VIEW_YOUTUBE_VIDEO", Uri.parse(VIDEO))
                .setClass(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class);
    }

    @Test
    public void videoShowsItsTextAndTheRecommendedAppOpensItsLink() {
        installYouTube();
        Intent intent = intent().putExtra("title", "My clip").putExtra("description", "About it")
                .putExtra("has_app_recommend", true).putExtra("app_pkg", "com.example.game")
                .putExtra("app_url", "https://store.example/game").putExtra("app_name", "Game")
                .putExtra("app_desc", "Play it");
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();

        assertEquals("My clip", ((TextView) activity.findViewById(R.id.youtube_video_title)).getText().toString());
        assertEquals("About it", ((TextView) activity.findViewById(R.id.youtube_video_desc)).getText().toString());
        View appCard = activity.findViewById(R.id.app_card);
        assertEquals(View.VISIBLE, appCard.getVisibility());
        assertEquals("Game", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        appCard.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://store.example/game", opened.getDataString());
    }

    @Test
    public void feedPlaylistPlaysTheChosenEntryOnce() {
        installYouTube();
        ArrayList<FeedVideo> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(new FeedVideo());
            list.get(i).name = "clip" + i;
            list.get(i).videoUrl = "https://www.youtube.com/watch?v=" + i;
        }
        long key = VideoListCache.put(list);
        Intent intent = intent().putExtra("playlist_key", key).putExtra("play_index", 1);
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();

        assertEquals("https://www.youtube.com/watch?v=1", activity.videoPath);
        assertEquals("clip1", ((TextView) activity.findViewById(R.id.youtube_video_title)).getText().toString());
        assertEquals(null, VideoListCache.get(key));
    }

    @Test
    public void withoutYouTubeTheLinkGoesToAnotherAppAndTheScreenCloses() {
        // Finishing in onCreate, the screen never starts or resumes.
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent()).create().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(VIDEO, opened.getDataString());
        assertTrue(activity.isFinishing());
    }
}
