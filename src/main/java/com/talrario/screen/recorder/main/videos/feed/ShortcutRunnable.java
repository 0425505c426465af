/*
 * Background task that creates a launcher shortcut to VideoFeedActivity with the given label and
 * the feed icon, routed through ShortcutReceiver.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.Context;
import android.os.Bundle;

import com.talrario.screen.recorder.ShortcutReceiver;
import com.talrario.screen.recorder.utils.ShortcutManagerUtil;
import com.talrario.screenrecorder.R;

final class ShortcutRunnable implements Runnable {
    final Context context;
    final String label;

    ShortcutRunnable(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public void run() {
        Bundle extras = new Bundle();
        // VideoFeedActivity reads this "form" value to tag its entry event as "shortcut" and to
        // clear Glide's memory cache on destroy.
        extras.putString("form", "shortcut");
        ShortcutManagerUtil.createShortcut(context.getApplicationContext(), label, R.mipmap.durec_video_feed_shortcut_icon,
                VideoFeedActivity.class.getName(), ShortcutReceiver.class.getName(), extras);
    }

}
