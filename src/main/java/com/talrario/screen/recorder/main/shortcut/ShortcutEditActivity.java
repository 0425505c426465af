/*
 * Subclass of VideoEditActivity used as a separate entry point for editing; startEdit launches it
 * with the video path and a source tag in the extras.
 */
package com.talrario.screen.recorder.main.shortcut;

import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditActivity;

public class ShortcutEditActivity extends VideoEditActivity {

    public static void startEdit(Context context, String videoPath, String from) {
        Intent intent = new Intent(context, ShortcutEditActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("from", from);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP brings an existing instance
        // forward instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
