/*
 * Three-value orientation choice: vertical, horizontal or none.
 */
package com.talrario.screen.recorder.ui;

enum Orientation {
    VERTICAL, HORIZONTAL, NONE
}
