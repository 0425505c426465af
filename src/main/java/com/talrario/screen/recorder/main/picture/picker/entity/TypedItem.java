package com.talrario.screen.recorder.main.picture.picker.entity;

/**
 * Implemented by MediaEntity and MediaGroup2, each returning its own stored type int.
 */
public interface TypedItem {
    int getType();
}
