/*
 * Runnable posted to the list so that adjustHolderMargins reads the row's middle height later, not
 * during binding.
 */
package com.talrario.screen.recorder.main.picture.ui;

class HolderLayoutTask implements Runnable {
    final LongImageAdapter adapter;
    final EntryViewHolder holder;

    HolderLayoutTask(LongImageAdapter adapter, EntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.adjustHolderMargins(holder);
    }
}
