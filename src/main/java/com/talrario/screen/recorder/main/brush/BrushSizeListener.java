/*
 * Public interface with the same two methods, for a chosen size and a chosen color.
 */
package com.talrario.screen.recorder.main.brush;

public interface BrushSizeListener {
    void onSizeSelected(int size);

    void onColorSelected(int color);
}
