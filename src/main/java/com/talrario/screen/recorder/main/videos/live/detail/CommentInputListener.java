/*
 * Routes player-controller events on the live detail screen to its activity: comment submission,
 * subscribe, reload and donate clicks. Each handler reads or changes state on the shared activity.
 * The subscribe, donate and comment paths all pass "player" as their source tag.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;
import android.widget.EditText;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.player.youtube.LiveControllerListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class CommentInputListener implements LiveControllerListener {

    final LiveDetailActivity2 activity;

    CommentInputListener(LiveDetailActivity2 livedetailactivity) {
        super();
        activity = livedetailactivity;
    }

    @Override
    public void onCommentEdit(EditText edittext) {
        // With no network only the toast is shown and the edit box keeps its text, so the user can
        // retry without retyping.
        if (!NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
            ToastUtils.showShort(R.string.durec_fail_to_send_comment);
        } else
        {
            String comment = edittext.getText().toString().trim();
            // The box is cleared before sending, and the analytics event is logged whether or not
            // commentSender is set.
            edittext.setText("");
            if (activity.commentSender != null)
            {
                activity.commentSender.sendMessage(activity, comment, "player");
            }
            LiveAnalytics.logCommentSend("player");
        }
    }

    @Override
    public void onSubscribeClick(View view)
    {
        activity.subscribeChannel("player");
    }

    @Override
    public void onReload(View view)
    {
        activity.controllerVisible = true;
        activity.togglePlayback();
        // The retry event is labelled "live" when liveInfo.living is true and "video" otherwise.
        LiveAnalytics.logVideoRetry(activity.liveInfo.living ? "live" : "video");
    }

    @Override
    public void onDonate(View v)
    {
        activity.openDonate("player");
    }
}
