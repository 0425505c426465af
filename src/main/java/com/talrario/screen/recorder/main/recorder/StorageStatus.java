/*
 * Lists five storage and power conditions, SUPPORT among them, as plain enum constants.
 */
package com.talrario.screen.recorder.main.recorder;

enum StorageStatus {
    NO_SDCARD,
    NO_SPACE,
    LOW_ELECTRICITY,
    STORAGE_ERROR,
    SUPPORT
}
