/*
 * Empty package-private class with no fields or methods.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.drawer;

class DrawerPlaceholder {
}
