package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

/**
 * Notified when the intro or the outro template is deleted from the overlay.
 */
public interface TemplateDeleteCallback {
    void onIntroDeleted();
    void onOutroDeleted();
}
