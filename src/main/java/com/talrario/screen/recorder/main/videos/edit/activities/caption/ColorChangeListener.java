/*
 * Callbacks a color picker sends with a color and whether the user caused it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

public interface ColorChangeListener {
    void onColorPicked(int color, boolean fromUser);

    void onColorChanged(int color, boolean fromUser);
}
