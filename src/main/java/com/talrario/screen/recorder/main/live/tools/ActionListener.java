/*
 * Callback pair through which a caller reports either a dismissal or an action.
 */
package com.talrario.screen.recorder.main.live.tools;

public interface ActionListener {
    void onDismiss();
    void onAction();
}
