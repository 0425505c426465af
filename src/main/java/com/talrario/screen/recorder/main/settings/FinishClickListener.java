/*
 * Click listener that just finishes the given WebViewActivity, with no in-page history step like
 * the FAQ back listener.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    FinishClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
