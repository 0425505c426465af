/*
 * Closes the guide window on tap and cancels its pending auto-dismiss. It clears the task
 * reference so later cancellation attempts skip it.
 */
package com.talrario.screen.recorder.main.guide;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final GuideWindow owner;

    DismissOnClickListener(GuideWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.dismissTask != null) {
            owner.handler.removeCallbacks(owner.dismissTask);
            owner.dismissTask = null;
        }
    }
}
