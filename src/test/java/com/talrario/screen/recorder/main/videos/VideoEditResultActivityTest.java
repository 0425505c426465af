package com.talrario.screen.recorder.main.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The edit result screen: what it shows for a saved video, and sharing it to an app.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditResultActivityTest {

    private static void addShareTarget(String pkg, String cls, String type) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = cls;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = info;
        resolveInfo.nonLocalizedLabel = pkg;
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, resolveInfo);
    }

    private static Intent launchIntent(String path, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditResultActivity.class);
        intent.putExtra("extra_video_path", path);
        intent.putExtra("type", type);
        return intent;
    }

    @Test
    public void savedVideoShowsItsShareTargetsAndATapSharesTheFile() throws Exception {
        File video = File.createTempFile("edited", ".mp4");
        addShareTarget("com.example.other", "com.example.other.Send", "video/*");
        addShareTarget("com.whatsapp", "com.whatsapp.Send", "video/*");
        VideoEditResultActivity activity = Robolectric.buildActivity(VideoEditResultActivity.class,
                launchIntent(video.getPath(), 0)).setup().get();

        assertEquals(activity.getString(R.string.durec_common_share),
                ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertEquals(activity.getString(R.string.durec_edit_video_successfully_saved),
                ((TextView) activity.findViewById(R.id.edit_result_text)).getText().toString());
        LinearLayout row = activity.findViewById(R.id.share_content_line_1);
        assertEquals(4, row.getChildCount());
        // The listed package comes first; unused slots keep their room.
        assertEquals("com.whatsapp", ((TextView) row.getChildAt(0).findViewById(R.id.durec_share_label)).getText().toString());
        assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());

        row.getChildAt(1).findViewById(R.id.durec_share_item_layout).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.other", "com.example.other.Send"), share.getComponent());
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedGifHidesPlaybackAndAMissingFileClosesTheScreen() throws Exception {
        File gif = File.createTempFile("edited", ".gif");
        VideoEditResultActivity activity = Robolectric.buildActivity(VideoEditResultActivity.class,
                launchIntent(gif.getPath(), 4)).setup().get();
        assertEquals(activity.getString(R.string.durec_gif_saved),
                ((TextView) activity.findViewById(R.id.edit_result_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.play_btn).getVisibility());

        VideoEditResultActivity missing = Robolectric.buildActivity(VideoEditResultActivity.class,
                launchIntent(gif.getPath() + ".gone", 0)).setup().get();
        assertTrue(missing.isFinishing());
    }
}
