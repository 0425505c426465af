package com.talrario.screen.recorder.main.picture;

/**
 * Runs on the UI thread when a new GIF is saved. A list filtered to original or edited pictures
 * would hide it, so the GIF filter is shown instead; the GIF itself is added by AddImageTask.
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
        if (fragment.isAdded() && fragment.filter != PictureListType.ALL
                && fragment.filter != PictureListType.GIF) {
            fragment.applyFilter(PictureListType.GIF);
        }
    }
}
