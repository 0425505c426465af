/*
 * Forwards a tap anywhere on an audio row to the row's play button, so it runs the same debounced
 * play handling as a direct tap.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.view.View;

class AudioItemClickListener implements View.OnClickListener {
    final AudioViewHolder holder;

    AudioItemClickListener(AudioViewHolder audioViewHolder) {
        this.holder = audioViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.holder.playButton.performClick();
    }
}
