/*
 * Names three zoom states: none, zoom started, and zooming while moving.
 */
package com.talrario.screen.recorder.main.picture.ui;

enum ZoomMode {
    NONE, START_ZOOM, ZOOM_AND_MOVE
}
