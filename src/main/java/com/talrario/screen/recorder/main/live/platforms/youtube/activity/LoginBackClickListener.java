package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final YoutubeLoginActivity host;

    LoginBackClickListener(YoutubeLoginActivity host) {
        this.host = host;
    }

    /**
     * Routes the click through onBackPressed so it behaves like the system back key.
     */
    @Override
    public void onClick(View v) {
        host.onBackPressed();
    }
}
