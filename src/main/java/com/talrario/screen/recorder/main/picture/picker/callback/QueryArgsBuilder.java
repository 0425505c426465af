/*
 * Turns a list of file paths into two strings whose items are joined by ',' for use in quoted SQL
 * IN lists: one holds the hash codes of the lower-cased paths, the other the bare file names.
 * Empty entries are skipped; for /a/X.jpg and /b/y.png the result is h1','h2 and X.jpg','y.png.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class QueryArgsBuilder {

    public static Pair<String, String> buildQueryArgs(List<String> files) {
        String ids = "";
        String names = "";
        for (int i = 0; i < files.size(); i++) {
            String fileName = files.get(i);
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            File file = new File(fileName);
            if (!ids.isEmpty()) {
                ids += "','";
                names += "','";
            }
            ids += fileName.toLowerCase().hashCode();
            names += file.getName();
        }
        return new Pair<>(ids, names);
    }
}
