package com.talrario.screen.recorder.main.picture.image;

/**
 * PNG row filter types; value is the filter byte written before each row.
 */
public enum ImageFilter {
    FILTER_NONE(0);

    public final int value;

    ImageFilter(int value) {
        this.value = value;
    }
}
