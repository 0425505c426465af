/*
 * Told whether AudioPlayer readied the path requested by play.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

public interface PreparedCallback {
    void onPrepared(boolean success);
}
