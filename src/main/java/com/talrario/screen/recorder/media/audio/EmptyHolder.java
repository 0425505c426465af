/*
 * Declares an empty package-private class with no members.
 */
package com.talrario.screen.recorder.media.audio;

class EmptyHolder {
}
