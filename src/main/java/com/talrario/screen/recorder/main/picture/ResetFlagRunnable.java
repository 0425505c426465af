/*
 * Clears the loading flag of the PictureEditActivity it holds when run.
 */
package com.talrario.screen.recorder.main.picture;

class ResetFlagRunnable implements Runnable {
    final PictureEditActivity outer;

    ResetFlagRunnable(PictureEditActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.setLoading(false);
    }
}
