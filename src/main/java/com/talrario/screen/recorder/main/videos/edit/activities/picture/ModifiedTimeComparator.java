/*
 * Sorts picture items for the picker by modification time, holding the picker view without reading
 * it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import java.util.Comparator;

class ModifiedTimeComparator implements Comparator<PictureItem> {
    final PicturePickerView pickerView;

    ModifiedTimeComparator(PicturePickerView picturePickerView) {
        this.pickerView = picturePickerView;
    }

    @Override
    public int compare(PictureItem pictureItem, PictureItem pictureItem2) {
        return compareByModified(pictureItem, pictureItem2);
    }

    // Newest first; items of type 0 always compare as greater
    public int compareByModified(PictureItem pictureItem, PictureItem pictureItem2) {
        if (pictureItem.type == 0 || pictureItem2.type == 0) {
            // Both type 0 gives 1 - 1 = 0, so those items keep equal rank.
            return (pictureItem.type == 0 ? 1 : 0) - (pictureItem2.type == 0 ? 1 : 0);
        }
        // The long difference is clamped to -1..1 before the int cast, so large gaps cannot
        // overflow; a=100, b=200 gives 1, placing a after b.
        return (int) Math.max(Math.min(pictureItem2.lastModified - pictureItem.lastModified, (long) 1), (long) -1);
    }
}
