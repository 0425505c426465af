/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

class EmptyStub {
}
