/*
 * Picks a BackgroundTarget subclass from the runtime type of the config value and configures it. A
 * Bitmap is drawn directly, an Integer is used as a drawable resource id, and a String as a path.
 */
package com.talrario.screen.recorder.media.compose.overlay.background.render.target;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.utils.Logger;

public class BackgroundTargetFactory {

    public static BackgroundTarget create(AudioSource config) {
        BackgroundTarget target = null;
        if (config == null || config.value == null) {
            Logger.warn("BackgroundTargetSelector", "selectBackground config error");
        } else {
            if (config.value instanceof Bitmap) {
                target = new BitmapBackgroundTarget();
            } else if (config.value instanceof Integer) {
                target = new ResourceBackgroundTarget();
            } else if (config.value instanceof String) {
                target = new StringBackgroundTarget();
            }
            if (target != null) {
                target.setConfig(config);
            }
        }
        // Null when the config or its value is null, or when the value has any other type, so
        // callers must check for it.
        return target;
    }
}
