/*
 * Orders files newest first by modification time. The difference is clamped to -1, 0 or 1, so a
 * large gap cannot overflow the int result.
 */
package com.talrario.screen.recorder.main.videos.repair;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLastModified((File) lhs, (File) rhs);
    }

    public int compareLastModified(File one, File another) {
        long diff = another.lastModified() - one.lastModified();
        return (int) Math.max(Math.min(diff, 1), -1);
    }
}
