/*
 * Turns the quality seek bar's final position into a GIF quality once the finger lifts. The
 * position is clamped to 0..15 and shifted by 5, giving a quality of 5..20. The result goes to the
 * label through the dialog's postValue and is stored in GifSettings.
 */
package com.talrario.screen.recorder.main.settings.gif;

import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gif.GifSettings;

class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final GifDialog owner;

    final TextView valueView;

    int progress;

    QualitySeekListener(GifDialog owner, TextView valueView) {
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
        // Example: a position of 20 clamps to 15 and stores quality 20; a position of 3 stores 8.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 15) {
            progress = 15;
        }
        // Seek bar progress is offset by 5 to get the quality value
        owner.postValue(valueView, progress + 5);
        GifSettings.setQuality(progress + 5);
    }
}
