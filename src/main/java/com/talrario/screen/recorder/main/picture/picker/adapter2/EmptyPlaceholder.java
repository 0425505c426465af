/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

public class EmptyPlaceholder {
}
