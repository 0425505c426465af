package com.talrario.screen.recorder.main.picture;

/**
 * Posted to the UI thread by PictureListFragment.addGif for a saved ".gif" path. Nothing in the
 * code says what more it did; the GIF's own item is added by AddImageTask.
 */
class AddGifRunnable implements Runnable {
    final PictureListFragment fragment;
    final String fileName;

    AddGifRunnable(PictureListFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void run() {
    }
}
