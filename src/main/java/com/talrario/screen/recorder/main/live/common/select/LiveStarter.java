/*
 * Starts the live flow: after refreshing settings it refuses with a toast while recording is
 * active, shows the guide when settings ask for it, or otherwise opens one platform selection
 * dialog.
 */
package com.talrario.screen.recorder.main.live.common.select;

import android.content.Context;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.guide.LiveGuide;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

public class LiveStarter {
    /**
     * Holds the open selection dialog; while it is non-null no second dialog opens, until
     * ClearStarterCallback clears it on dismiss.
     */
    static PlatformSelectDialog dialog;

    public static void start(Context context) {
        AppSettings.refresh();
        if (RecordingState.active) {
            ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
        } else if (AppSettings.shouldShowLiveGuide()) {
            LiveGuide.show(context);
        } else if (!LiveStreamManager.getInstance(context).isStarted() && dialog == null) {
            dialog = new PlatformSelectDialog(context);
            dialog.setCallback(new ClearStarterCallback());
            dialog.show();
        }
    }
}
