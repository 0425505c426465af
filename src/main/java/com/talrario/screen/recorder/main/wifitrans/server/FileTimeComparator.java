/*
 * Orders files by last-modified time, newest first; files with equal times compare as 0.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        return this.compareByModified(lhs, rhs);
    }

    public int compareByModified(File f1, File f2) {
        int result = 0;
        // Example: f1 modified at 100 and f2 at 200 gives 1, so f2 sorts ahead of f1.
        if (f1.lastModified() < f2.lastModified()) {
            result = 1;
        } else if (f1.lastModified() > f2.lastModified()) {
            result = -1;
        }
        return result;
    }

}
