/*
 * Click listener that keeps the ItemActionHandler given to its constructor, but whose onClick
 * changes no state and calls nothing.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    NoOpClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Reads the handler but performs no action
        ItemActionHandler handler = this.settings;
    }
}
