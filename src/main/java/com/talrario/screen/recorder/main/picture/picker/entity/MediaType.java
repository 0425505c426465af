/*
 * Media kinds, each carrying an int value equal to its declaration position.
 */
package com.talrario.screen.recorder.main.picture.picker.entity;

public enum MediaType {
    IMAGE(0),
    VIDEO(1),
    AUDIO(2),
    INVALID(3);

    public int value;

    MediaType(int value) {
        this.value = value;
    }
}
