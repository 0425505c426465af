/*
 * Adds one freshly loaded picture to the list fragment, doing nothing once the fragment is no
 * longer added. The item always joins allItems and the groups are rebuilt. It enters visibleItems
 * only when the filter is ALL or equals its list type, and then it goes just below the header so
 * the newest shows first.
 */
package com.talrario.screen.recorder.main.picture;

class AddImageTask implements Runnable {
    final LoadImageRunnable loadRunnable;
    final ImageInfo imageInfo;

    AddImageTask(LoadImageRunnable loadRunnable, ImageInfo imageInfo) {
        this.loadRunnable = loadRunnable;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        if (this.loadRunnable.fragment.isAdded()) {
            PictureItem pictureItem = this.loadRunnable.fragment.createItem(this.imageInfo);
            this.loadRunnable.fragment.allItems.add(pictureItem);
            this.loadRunnable.fragment.buildGroups();
            if (this.loadRunnable.fragment.filter == PictureListType.ALL || this.loadRunnable.fragment.filter == pictureItem.listType) {
                // Position 0 holds the header item
                if (this.loadRunnable.fragment.visibleItems.size() == 0) {
                    this.loadRunnable.fragment.visibleItems.add(0, new PictureItem(this.loadRunnable.fragment));
                }
                // Example: an empty list gets the header at 0 and this item at 1; a header plus
                // three items gets this item at 1, and the old items shift to 2..4.
                this.loadRunnable.fragment.visibleItems.add(1, pictureItem);
                this.loadRunnable.fragment.adapter.notifyItemChanged(0);
                this.loadRunnable.fragment.adapter.notifyItemInserted(1);
                this.loadRunnable.fragment.setViewState(ListState.NORMAL);
                this.loadRunnable.fragment.recyclerView.scrollToPosition(0);
            }
        }
    }
}
