/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talrario.screen.recorder.media.encoder.async;

class Placeholder {}
