/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talrario.screen.recorder.media.audio;

class NoOpHolder {
}
