package com.talrario.screen.recorder.main.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final boolean[] shared = new boolean[1];

    private void addApps(String type, String... packages) {
        Intent intent = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType(type);
        for (String pkg : packages) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Send";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = pkg;
            ri.nonLocalizedLabel = pkg;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, ri);
        }
    }

    private RecyclerView.Adapter<ShareViewHolder> showVideoShare() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareTarget(0, "/rec/clip.mp4", new ShareListener() {
            @Override
            public void onShared(String name, String attachInfo) {
                shared[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        return ((RecyclerView) shown.findViewById(R.id.durec_share_list_recycle_view)).getAdapter();
    }

    private static String click(RecyclerView.Adapter<ShareViewHolder> adapter, int position) {
        ShareViewHolder holder = adapter.createViewHolder(new android.widget.FrameLayout(((ShareAdapter) adapter).host.context), 0);
        adapter.bindViewHolder(holder, position);
        String label = holder.label.getText().toString();
        holder.layout.performClick();
        return label;
    }

    @Test
    public void videoShareListsSevenAppsThenMoreAndSendsFileToTheChosenApp() {
        addApps("video/*", "app.a", "app.b", "app.c", "app.d", "app.e", "app.f", "app.g", "app.h", "com.whatsapp");
        RecyclerView.Adapter<ShareViewHolder> adapter = showVideoShare();
        assertEquals(8, adapter.getItemCount());
        assertEquals(activity.getString(R.string.durec_feed_video_more), click(adapter, 7));
        assertEquals(9, adapter.getItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, shared[0]);

        assertEquals("com.whatsapp", click(adapter, 0)); // a preferred app comes first
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp.Send", sent.getComponent().getClassName());
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.fromFile(new File("/rec/clip.mp4")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(true, shared[0]);
    }

    @Test
    public void choosingAnAppClosesTheShareSheet() {
        addApps("video/*", "app.a", "app.b");
        RecyclerView.Adapter<ShareViewHolder> adapter = showVideoShare();

        click(adapter, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
