/*
 * Empty package-private class with no fields or methods.
 */
package com.talrario.screen.recorder.ui;

class Placeholder {
}
