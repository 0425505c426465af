/*
 * Forwards each slider interaction from the edit UI to analytics, then calls the GIF convert
 * view's showPreciseTipOnce, which decides whether the tip appears.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.EditCallback;

class EditActionAdapter implements EditCallback {
    final GifConvertView preview;

    EditActionAdapter(GifConvertView preview) {
        this.preview = preview;
    }

    @Override
    public void onInteraction() {
        TrimEventLogger.trackGifSlider();
        preview.showPreciseTipOnce();
    }
}
