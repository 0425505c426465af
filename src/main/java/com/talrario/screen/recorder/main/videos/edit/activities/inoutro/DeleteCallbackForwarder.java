/*
 * Applies template deletions to the editor: it clears the intro or outro from the edit info, hands
 * the updated info to the player, drops the selection in the matching template list and logs the
 * deletion.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class DeleteCallbackForwarder implements TemplateDeleteCallback {
    final AddIntroOutroActivity outerEditor;

    DeleteCallbackForwarder(AddIntroOutroActivity editor) {
        outerEditor = editor;
    }

    @Override
    public void onIntroDeleted() {
        // The info is cleared before the player gets it, so the player sees the template already
        // removed; a null info skips the clearing but still refreshes the player.
        if (outerEditor.editInfo.info != null) {
            outerEditor.editInfo.info.intro = null;
        }
        outerEditor.getPlayer().setVideoEditPlayerInfo(outerEditor.editInfo);
        if (outerEditor.introList != null) {
            outerEditor.introList.clearSelection(true);
        }
        TrimEventLogger.trackIntroOutroDelete("intro");
    }

    @Override
    public void onOutroDeleted() {
        if (outerEditor.editInfo.info != null) {
            outerEditor.editInfo.info.outro = null;
        }
        outerEditor.getPlayer().setVideoEditPlayerInfo(outerEditor.editInfo);
        if (outerEditor.outroList != null) {
            outerEditor.outroList.clearSelection(true);
        }
        TrimEventLogger.trackIntroOutroDelete("outro");
    }
}
