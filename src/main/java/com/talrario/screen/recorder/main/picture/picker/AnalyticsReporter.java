/*
 * Static factory whose newTracker call returns a new PicturePickerBuilder each time.
 */
package com.talrario.screen.recorder.main.picture.picker;

public class AnalyticsReporter {

    public static PicturePickerBuilder newTracker() {
        return new PicturePickerBuilder();
    }
}
