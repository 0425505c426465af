/*
 * Turns the delay seek bar's final position into a GIF delay once the finger lifts. The position
 * is clamped to 0..900 and shifted by 100, giving a delay of 100..1000. The result is shown
 * through the dialog's posted label update and stored in GifSettings.
 */
package com.talrario.screen.recorder.main.settings.gif;

import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gif.GifSettings;

class DelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final GifDialog owner;

    final TextView valueView;

    /**
     * Mirrors each reported position, but onStopTrackingTouch rereads the bar, so this earlier
     * value is overwritten before it is used.
     */
    int progress;

    DelaySeekListener(GifDialog owner, TextView valueView) {
        this.owner = owner;
        this.valueView = valueView;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();
        // Example: a position of 950 clamps to 900 and stores 1000; a negative position clamps to
        // 0 and stores 100.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 900) {
            progress = 900;
        }
        // Seek bar progress is offset by 100 to get the delay value
        owner.postValue(valueView, progress + 100);
        GifSettings.setDelay(progress + 100);
    }
}
