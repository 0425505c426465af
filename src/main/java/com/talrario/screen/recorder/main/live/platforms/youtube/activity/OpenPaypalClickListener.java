/*
 * Click handler that asks the owning result activity to open the YouTube app with the stored
 * context and source string, and then dismisses that activity's result dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.view.View;

class OpenPaypalClickListener implements View.OnClickListener {
    final YoutubeLiveResultActivity owner;
    final Context context;
    final String source;

    OpenPaypalClickListener(YoutubeLiveResultActivity owner, Context context, String source) {
        this.owner = owner;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        owner.openYoutubeApp(context, source);
        owner.resultDialog.dismiss();
    }
}
