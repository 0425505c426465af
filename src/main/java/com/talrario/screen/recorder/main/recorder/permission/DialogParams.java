package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.ui.DialogBuilder;

/**
 * One dialog queued for PermissionHelper under its "data_key": the builder, whether to show it at
 * once, whether to cancel it when the activity stops, the ready callback and the page title.
 */
class DialogParams {
    final DialogBuilder builder;
    final boolean show;
    final boolean cancelOnStop;
    final DialogReadyCallback readyCallback;
    final String title;

    DialogParams(DialogBuilder builder, boolean show, boolean cancelOnStop, DialogReadyCallback readyCallback, String title) {
        this.builder = builder;
        this.show = show;
        this.cancelOnStop = cancelOnStop;
        this.readyCallback = readyCallback;
        this.title = title;
    }
}
