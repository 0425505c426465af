/*
 * Declares a package-private class with no members or behavior.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

class EmptyPlaceholder {
}
