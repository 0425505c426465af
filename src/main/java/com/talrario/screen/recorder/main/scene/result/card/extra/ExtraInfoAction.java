/*
 * Holds the jump target of an extra-info entry's action, with a null-aware toString.
 */
package com.talrario.screen.recorder.main.scene.result.card.extra;

import com.talrario.screen.recorder.main.gallery.ActionData;

public class ExtraInfoAction {
    public ActionData jump;

    @Override
    public String toString() {
        return "Action jump:" + (jump != null ? jump.toString() : "jump null");
    }
}
