/*
 * Public interface with no methods, usable only as a type.
 */
package com.talrario.screen.recorder.media;

public interface PanelListener {
}
