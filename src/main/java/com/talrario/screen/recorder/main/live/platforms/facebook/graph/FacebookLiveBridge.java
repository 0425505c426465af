/*
 * Plugs Facebook into the common LivePlatform interface by forwarding each lifecycle callback to a
 * Facebook activity, a broadcast or LiveToolBox, with no state of its own.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.content.Context;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookCreateLiveActivity;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookLiveResultActivity;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.LiveToolBox;

public class FacebookLiveBridge implements LivePlatform
{
    @Override
    public void init(Context context)
    {
        FacebookCreateLiveActivity.launch(context);
    }

    @Override
    public void startStream(Context context, String title, String desc, int width, int height)
    {
        // Title, description and frame size are passed through unchanged.
        FacebookLiveResultActivity.start(context, title, desc, width, height);
    }

    @Override
    public void connect()
    {
        // Only sends the quit broadcast tagged "facebook".
        BaseReceiverActivity.sendQuitBroadcast("facebook");
    }

    @Override
    public void release(Context context)
    {
        // release shows the toolbox and stop dismisses it.
        LiveToolBox.show(context);
    }

    @Override
    public void stop()
    {
        LiveToolBox.dismiss();
    }
}
