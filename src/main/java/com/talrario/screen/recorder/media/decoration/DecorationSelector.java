/*
 * Picks the decoration subclass that matches the runtime type of config.src and configures it. A
 * Bitmap gets BitmapDecoration, TextStyle gets TextDecoration, and BitmapPool gets
 * BitmapSourceDecoration. A String is treated as a file path and gets FileDecoration, and
 * BitmapProvider gets TextureDecoration.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.BitmapProvider;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.TextStyle;
import com.talrario.screen.recorder.media.graphics.util.BitmapPool;
import com.talrario.screen.recorder.utils.Logger;

public class DecorationSelector {

    /**
     * Returns null for a null decoration or src, which are logged, and for any src type not
     * listed, which is not logged; callers must check for null.
     */
    public static BaseDecoration select(Decoration decoration) {
        if (decoration == null || decoration.src == null) {
            Logger.error("DecorationTargetSelector", "selectScreenDecoration config error");
            return null;
        }
        BaseDecoration target = null;
        if (decoration.src instanceof Bitmap) {
            target = new BitmapDecoration();
        } else if (decoration.src instanceof TextStyle) {
            target = new TextDecoration();
        } else if (decoration.src instanceof BitmapPool) {
            target = new BitmapSourceDecoration();
        } else if (decoration.src instanceof String) {
            target = new FileDecoration();
        } else if (decoration.src instanceof BitmapProvider) {
            target = new TextureDecoration();
        }
        if (target != null) target.setConfig(decoration);
        return target;
    }

}
