/*
 * Refreshes the picture list's selection-dependent buttons, and skips the update once the fragment
 * is no longer added.
 */
package com.talrario.screen.recorder.main.picture;

class UpdateButtonsTask implements Runnable {
    final PictureListFragment fragment;

    UpdateButtonsTask(PictureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            boolean stitchEnabled = true;
            // Share and delete become selected once one or more items are selected.
            this.fragment.shareButton.setSelected(this.fragment.selectedItems.size() > 0);
            this.fragment.deleteButton.setSelected(this.fragment.selectedItems.size() > 0);
            // Stitching needs at least two pictures
            if (this.fragment.selectedItems.size() <= 1) {
                stitchEnabled = false;
            }
            // Example: one selected item selects share and delete but not stitch, while two items
            // select all three; the stitch label is refreshed afterwards.
            this.fragment.stitchButton.setSelected(stitchEnabled);
            this.fragment.updateStitchLabel();
        }
    }
}
