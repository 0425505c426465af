/*
 * Callback that reports the size chosen on a SizeSeekBar, together with that bar.
 */
package com.talrario.screen.recorder.main.brush;

public interface SizeChangeListener {

    void onChanged(SizeSeekBar sizeBar, int size);

}
