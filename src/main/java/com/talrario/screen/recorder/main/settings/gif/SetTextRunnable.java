/*
 * Deferred label update posted by GifDialog.postValue. run writes the captured integer as decimal
 * text into the captured label; the owner reference is held but never read.
 */
package com.talrario.screen.recorder.main.settings.gif;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
    final GifDialog owner;

    final int value;
    final TextView valueView;

    SetTextRunnable(GifDialog owner, TextView valueView, int value) {
        this.owner = owner;
        this.valueView = valueView;
        this.value = value;
    }

    @Override
    public void run() {
        valueView.setText(String.valueOf(value));
    }
}
