/*
 * Holds a single flag for whether the watermark is shown, and copies it from another
 * WaterMarkInfo.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

public class WaterMarkInfo {
    public boolean show;

    public void copyFrom(WaterMarkInfo info) {
        this.show = info.show;
    }

    @Override
    public String toString() {
        return ">>WaterMarkInfo \n" +
                "show:" + show + "\n";
    }
}
