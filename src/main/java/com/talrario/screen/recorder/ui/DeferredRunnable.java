/*
 * Runnable that, when run, calls applyTypeface on the held tab layout and passes that same layout
 * as the argument.
 */
package com.talrario.screen.recorder.ui;

class DeferredRunnable implements Runnable {
    final TypefaceTabLayout layout;

    DeferredRunnable(TypefaceTabLayout typefaceTabLayout) {
        this.layout = typefaceTabLayout;
    }

    @Override
    public void run() {
        this.layout.applyTypeface(this.layout);
    }
}
