package com.talrario.ad.video;

import android.support.v7.graphics.Palette;

class PaletteListener implements Palette.PaletteAsyncListener {
    final FullScreenVideoActivity activity;

    PaletteListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
    }
}
