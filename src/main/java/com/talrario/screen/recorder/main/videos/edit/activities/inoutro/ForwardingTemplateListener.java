package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;

/**
 * Relays the outro panel's events to the editor. PlayerTemplateListener does the same for the
 * intro.
 */
class ForwardingTemplateListener implements TemplateViewListener {
    final AddIntroOutroActivity outerEditor;

    ForwardingTemplateListener(AddIntroOutroActivity editor) {
        outerEditor = editor;
    }

    @Override
    public void selectTemplate(String templateName, boolean isManual) {
        // A name with no matching outro template is ignored, so nothing is applied for it.
        InoutroTemplate template = outerEditor.findOutroTemplate(templateName);
        if (template != null) {
            // Goes through the editor's accessor for its private apply method
            outerEditor.applyOutroTemplate(template, isManual);
        }
    }

    @Override
    public void saveTemplate(String templateName, Bitmap bitmap, boolean isManual) {
        outerEditor.applyOutroImage(templateName, bitmap, isManual);
    }

    /**
     * Reset on the outro panel clears the outro, as the intro side clears the intro.
     */
    @Override
    public void onReset() {
        outerEditor.setupOutroCleared();
    }
}
