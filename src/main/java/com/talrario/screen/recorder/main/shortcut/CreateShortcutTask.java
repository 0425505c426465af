/*
 * Runnable that installs a home-screen shortcut with the given label and icon, pointing at
 * VideoEditShortcutActivity and passing ShortcutReceiver's class name to ShortcutManagerUtil;
 * VideoEditShortcutActivity.createShortcut queues it on TaskRunner.
 */
package com.talrario.screen.recorder.main.shortcut;

import android.content.Context;

import com.talrario.screen.recorder.ShortcutReceiver;
import com.talrario.screen.recorder.utils.ShortcutManagerUtil;
import com.talrario.screenrecorder.R;

final class CreateShortcutTask implements Runnable {

    final Context context;
    final String label;

    CreateShortcutTask(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public void run() {
        ShortcutManagerUtil.install(context.getApplicationContext(), label,
                R.mipmap.durec_video_edit_shortcut_icon,
                VideoEditShortcutActivity.class.getName(), ShortcutReceiver.class.getName());
    }
}
