/*
 * Declares an empty package-private class with no members.
 */
package com.talrario.screen.recorder.media.compose.overlay.track.render;

class Placeholder {
}
