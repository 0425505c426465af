/*
 * Routes template events to the editor's intro side: a selected name is looked up among the intro
 * templates and applied, a saved image is forwarded with its flag, and a reset clears the intro.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.InoutroTemplate;

class PlayerTemplateListener implements TemplateViewListener {
    final AddIntroOutroActivity outerEditor;

    PlayerTemplateListener(AddIntroOutroActivity editor) {
        outerEditor = editor;
    }

    @Override
    public void selectTemplate(String templateName, boolean isManual) {
        InoutroTemplate template = outerEditor.findIntroTemplate(templateName);
        // Names with no matching intro template are ignored.
        if (template != null) {
            // Goes through the editor's accessor for its private apply method
            outerEditor.applyIntroTemplate(template, isManual);
        }
    }

    @Override
    public void saveTemplate(String templateName, Bitmap bitmap, boolean needUpdate) {
        // The third argument is passed straight through as the editor's update flag.
        outerEditor.applyIntroImage(templateName, bitmap, needUpdate);
    }

    @Override
    public void onReset() {
        // Reset on the intro panel clears the intro.
        outerEditor.setupIntroCleared();
    }
}
