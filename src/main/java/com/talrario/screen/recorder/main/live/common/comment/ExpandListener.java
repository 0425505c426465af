/*
 * Callback set on the historical comment panel to report an expand or collapse.
 */
package com.talrario.screen.recorder.main.live.common.comment;

public interface ExpandListener {
    void onExpandChanged(boolean expanded);
}
