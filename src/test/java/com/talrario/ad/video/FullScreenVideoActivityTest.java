package com.talrario.ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talrario.ad.AdBase;
import com.talrario.ad.entity.model.AdEntity;
import com.talrario.ad.video.cache.VideoPlayerRegistry;
import com.talrario.ad.video.cache2.EventBus;
import com.talrario.ad.video.cache2.FileCacheProvider;
import com.talrario.ad.video.entity.VideoInfo;
import com.talrario.ad.video.views.PlaybackState;
import com.talrario.screen.recorder.Wait;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The full-screen video ad, opened with an ad registered and its video in the file cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {
    private static final String AD_KEY = "ad-1";
    private static final String VIDEO_KEY = "http://ads.example/v1.mp4";
    private File video;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the video file, committed in the cache's journal under the md5 of its key
        String key = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(VIDEO_KEY.getBytes("UTF-8"))));
        File dir = new File(context.getCacheDir(), "ad_video");
        dir.mkdirs();
        video = new File(dir, key + ".0");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[1024]);
        out.close();
        FileWriter journal = new FileWriter(new File(dir, "journal"));
        journal.write("CLEAN " + key + " 1024\n");
        journal.close();
        Field cache = FileCacheProvider.class.getDeclaredField("cache");
        cache.setAccessible(true);
        cache.set(FileCacheProvider.getInstance(), null);
        FileCacheProvider.getInstance().init(context);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(video)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        Parcel parcel = Parcel.obtain();
        parcel.writeLong(5000);          // duration
        parcel.writeString(null);        // cover
        parcel.writeString(null);        // url
        parcel.writeString("Record your screen in HD");  // format: the description
        parcel.writeString("");          // path: no icon
        parcel.writeString(null);        // md5
        parcel.writeFloat(1.78f);        // ratio
        parcel.writeString(null);        // videoUrl: none, so a frame is grabbed
        parcel.writeInt(1280);
        parcel.writeInt(720);
        parcel.writeString("Install");   // posterUrl: the button text
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeInt(1024);
        parcel.writeInt(2);              // state READY
        parcel.writeString(VIDEO_KEY);   // extra: the cache key
        parcel.writeByte((byte) 0);
        parcel.setDataPosition(0);
        VideoInfo info = VideoInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        info.name = "Demo App";
        Field entity = VideoInfo.class.getDeclaredField("ad");
        entity.setAccessible(true);
        entity.set(info, new AdEntity(new AdBase()));

        Field views = VideoPlayerRegistry.class.getDeclaredField("views");
        views.setAccessible(true);
        ((Map<String, VideoInfo>) views.get(VideoPlayerRegistry.getInstance())).put(AD_KEY, info);
    }

    private ActivityController<FullScreenVideoActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
                .putExtra("adData", AD_KEY);
        ActivityController<FullScreenVideoActivity> controller =
                Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensWithTheAdAndPlaysItsVideo() {
        FullScreenVideoActivity activity = open().get();

        assertFalse(activity.isFinishing());
        assertEquals("Demo App", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Record your screen in HD", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.button)).getText().toString());
        assertTrue(activity.findViewById(R.id.app_info) != null);
        assertEquals(PlaybackState.STARTED, activity.videoView.getState());
        // starts muted
        assertTrue(activity.muted);
    }

    @Test
    public void backIsRefusedUntilTheVideoHasEnded() {
        FullScreenVideoActivity activity = open().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.canSkip);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedImageLoadGrabsAVideoFrameOnlyAfterPlaybackEnds() throws Exception {
        FullScreenVideoActivity activity = open().get();
        awaitBackgroundSteps();
        // from here on the video has a frame at 1 s and 2 s
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(255, 200, 60));
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.fromFile(video), 1000000, frame);
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.fromFile(video), 2000000, frame);

        new ImageLoadListener(activity).onLoadingFailed(null, null, null);
        awaitBackgroundSteps();
        assertNull(activity.originalBitmap);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        new ImageLoadListener(activity).onLoadingFailed(null, null, null);
        awaitBackgroundSteps();
        assertNotNull(activity.originalBitmap);
    }

    /** Waits until the ad's worker thread has run every step handed to it so far. */
    private static void awaitBackgroundSteps() throws Exception {
        Field executor = EventBus.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(EventBus.instance)).submit(() -> { }).get(Wait.SECONDS, TimeUnit.SECONDS);
    }

    @Test
    public void closeFinishesAtOnceAndDestroyReleasesThePlayer() {
        ActivityController<FullScreenVideoActivity> controller = open();
        FullScreenVideoActivity activity = controller.get();

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(null, activity.videoView);
    }
}
