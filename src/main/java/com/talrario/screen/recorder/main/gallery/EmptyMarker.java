/*
 * Package-private class with no fields, methods or declared constructors.
 */
package com.talrario.screen.recorder.main.gallery;

class EmptyMarker {
}
