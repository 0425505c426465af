/*
 * Tap handler for the FAQ back view. It calls FaqActivity.onBackPressed, so the page history is
 * walked before the activity closes.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final FaqActivity faqActivity;

    BackClickListener(FaqActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onClick(View v) {
        faqActivity.onBackPressed();
    }
}
