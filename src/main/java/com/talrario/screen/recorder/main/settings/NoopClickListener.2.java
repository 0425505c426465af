package com.talrario.screen.recorder.main.settings;

import android.view.View;

/**
 * A click listener whose clicks leave every setting as it was.
 */
final class NoopClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    NoopClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Reads the handler but performs no action
        ItemActionHandler handler = this.settings;
    }
}
