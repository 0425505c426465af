package com.talrario.screen.recorder.main.picture.picker;

/**
 * Entry point for opening MediaPickerActivity: configure the returned builder and start it.
 */
public class MediaPicker {

    /**
     * Each call returns a new builder, so no options carry over between pickers.
     */
    public static PicturePickerBuilder builder() {
        return new PicturePickerBuilder();
    }
}
