package com.talrario.screen.recorder.main.settings;

import android.view.View;

/**
 * Does nothing on tap; setting it still makes the view clickable.
 */
final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
