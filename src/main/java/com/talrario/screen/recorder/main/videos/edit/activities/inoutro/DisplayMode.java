/*
 * Mode that TemplateContainer passes to both panels, defaulting to READ_ONLY.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

public enum DisplayMode {
    EDITABLE,
    READ_ONLY
}
