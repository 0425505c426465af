package com.talrario.screen.recorder.main.picture.picker.entity;

/**
 * Implemented by MediaEntity and MediaGroup, each returning its own stored type int.
 */
public interface TypedItem {
    int getType();
}
