/*
 * On click, opens the stored text as a URL through FacebookLiveResultActivity using the given
 * context, then dismisses the activity's dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.Context;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final FacebookLiveResultActivity owner;
    final Context context;
    final String text;

    ShowDialogClickListener(FacebookLiveResultActivity owner, Context context, String text) {
        this.owner = owner;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        this.owner.openUrl(this.context, this.text);
        // Dismissal comes after openUrl. The owner's dialog field is dereferenced without a check,
        // so it must be set by the time of the click.
        this.owner.dialog.dismiss();
    }
}
