/*
 * Describes one speed change: a float speed applied between a start time and an end time, plus an
 * id. SpeedConfig copies these items and equals compares them by content.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

public class SpeedItem {
    public long id;
    public float speed;
    public long startTime;
    public long endTime;

    public void copyFrom(SpeedItem item) {
        this.id = item.id;
        this.speed = item.speed;
        this.startTime = item.startTime;
        this.endTime = item.endTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(id).append("\n");
        builder.append("speed:").append(speed).append("\n");
        builder.append("startTime:").append(startTime).append("\n");
        builder.append("endTime:").append(endTime).append("\n");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // id is ignored. Speeds match within the 1e-5 tolerance of EditSession.nearlyEqual, so
        // 2.0f and 2.000001f count as equal, while the start and end times must match exactly.
        if (obj == null || !(obj instanceof SpeedItem)) return false;
        SpeedItem item = (SpeedItem) obj;
        return EditSession.nearlyEqual(speed, item.speed)
                && startTime == item.startTime
                && endTime == item.endTime;
    }
}
