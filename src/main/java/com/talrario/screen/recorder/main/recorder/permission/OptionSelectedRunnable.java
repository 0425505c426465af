package com.talrario.screen.recorder.main.recorder.permission;

final class OptionSelectedRunnable implements Runnable {
    final PermissionCallback2 callback;
    final int option;

    OptionSelectedRunnable(PermissionCallback2 permissionCallback2, int i) {
        this.callback = permissionCallback2;
        this.option = i;
    }

    @Override
    public void run() {
        // Holds the option so the callback can be delivered later, on whatever thread runs this.
        this.callback.onOptionSelected(this.option);
    }
}
