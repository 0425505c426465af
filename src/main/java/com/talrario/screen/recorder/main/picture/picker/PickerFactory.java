/*
 * Entry point that returns a new PickerIntentBuilder on each call.
 */
package com.talrario.screen.recorder.main.picture.picker;

public class PickerFactory {

    public PickerFactory() {
    }

    public static PickerIntentBuilder create(){
        return new PickerIntentBuilder();
    }
}
