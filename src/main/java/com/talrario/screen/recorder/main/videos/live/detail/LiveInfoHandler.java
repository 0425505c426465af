/*
 * Delivers the generate task's result on the given looper. Message 0 swaps the loading view for
 * the retry layout. Message 1 passes liveData to LiveDetailActivity2 in a bundle under the key
 * liveInfo, then finishes this activity.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class LiveInfoHandler extends Handler {
    final LiveDetailActivity owner;

    LiveInfoHandler(LiveDetailActivity owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Logger.info("ldv2", "error");
                this.owner.loadingView.setVisibility(View.GONE);
                this.owner.retryLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                Logger.info("ldv2", "success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveInfo", this.owner.liveData);
                LiveDetailActivity2.start(this.owner, bundle);
                // finish runs after start, so the second screen replaces this one; case 1 then
                // falls into the empty default.
                this.owner.finish();
            default:
        }
    }
}
