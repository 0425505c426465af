/*
 * Callback run each time NotificationMonitorService is created.
 */
package com.talrario.screen.recorder;

public interface ServiceCreatedCallback {

    void onServiceCreated();
}
