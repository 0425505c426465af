/*
 * Click listener that forwards a tap on a view to the owning PaypalAccountActivity's
 * onBackPressed, so a custom back control acts like the system back key.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PaypalAccountActivity outer;

    BackClickListener(PaypalAccountActivity paypalAccountActivity) {
        outer = paypalAccountActivity;
    }

    @Override
    public void onClick(View view) {
        outer.onBackPressed();
    }
}
