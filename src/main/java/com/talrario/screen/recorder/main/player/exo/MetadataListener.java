/*
 * Callback receiving track metadata as a map of name to value.
 */
package com.talrario.screen.recorder.main.player.exo;

import java.util.Map;

public interface MetadataListener {
    void onMetadata(Map<String, Object> metadata);
}
