/*
 * Click listener that finishes the AboutActivity it holds, so tapping its view closes that screen.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
