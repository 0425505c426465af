package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

/**
 * Receives template selection, saved template images and reset requests; PlayerTemplateListener
 * and ForwardingTemplateListener implement it.
 */
public interface TemplateViewListener {
    void selectTemplate(String templateName, boolean isManual);
    void saveTemplate(String templateName, Bitmap bitmap, boolean needUpdate);
    void onReset();
}
