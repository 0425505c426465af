package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.c_2;

class PreviewImageListener extends c_2 {
    final ImageApplyTask adapter;

    PreviewImageListener(ImageApplyTask adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes adapter.scale and the origin point (0, 0) to the loader's photo view.
     */
    @Override
    public void b() {
        adapter.loader.photoView.b(adapter.scale, new PointF(0, 0)).a();
    }
}
