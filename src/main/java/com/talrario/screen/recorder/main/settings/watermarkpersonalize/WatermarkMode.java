/*
 * Says whether watermark settings apply to screen recording or to live streaming.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

public enum WatermarkMode {
    RECORD,
    LIVE,
}
