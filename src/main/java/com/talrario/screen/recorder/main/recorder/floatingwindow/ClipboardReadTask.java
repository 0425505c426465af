/*
 * Asks the manager for paths through loadFilePaths(120000, true), keeps only the last one, and
 * reports it through recordCommands.reportRecordAppStart. An empty list, or a null or empty last
 * entry, reports nothing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.text.TextUtils;

import java.util.List;

class ClipboardReadTask implements Runnable {
    final FloatingWindowManager2 manager;

    ClipboardReadTask(FloatingWindowManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<String> filePaths = manager.loadFilePaths(120000, true);
        String text = filePaths.size() > 0 ? filePaths.get(filePaths.size() - 1) : null;
        if (!TextUtils.isEmpty(text)) {
            manager.recordCommands.reportRecordAppStart(text);
        }
    }
}
