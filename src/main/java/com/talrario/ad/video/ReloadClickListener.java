/*
 * A click on the attached view asks the activity to replay, and no other state is changed here.
 */
package com.talrario.ad.video;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FullScreenVideoActivity activity;

    ReloadClickListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.replay();
    }
}
