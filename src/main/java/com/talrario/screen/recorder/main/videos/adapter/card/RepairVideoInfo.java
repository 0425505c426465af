/*
 * Describes one recording file offered for repair. RepairVideoLoader fills every field except
 * selected and source, and equality depends only on path.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.text.TextUtils;

public class RepairVideoInfo {
    public String path;
    public String fileName;
    public long size;
    public long lastModified;
    public boolean selected = false;
    public boolean isViVideo;
    public int status;
    public int source;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RepairVideoInfo) {
            RepairVideoInfo target = (RepairVideoInfo) obj;
            return TextUtils.equals(this.path, target.path);
        } else {
            return false;
        }
    }
}
