/*
 * Holds the list of speed segments for the video and copies it from another SpeedConfig.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import java.util.ArrayList;
import java.util.List;

public class SpeedConfig {
    public List<SpeedItem> speeds;

    /**
     * A null source list gives a null list. Otherwise each SpeedItem is copied into a new object
     * in a new ArrayList, so later edits to one config's items do not reach the other's.
     */
    public void copyFrom(SpeedConfig other) {
        if (other.speeds == null) {
            speeds = null;
        } else {
            List<SpeedItem> speedItemList = new ArrayList<>();
            for (SpeedItem item : other.speeds) {
                SpeedItem speedItem = new SpeedItem();
                speedItem.copyFrom(item);
                speedItemList.add(speedItem);
            }
            speeds = speedItemList;
        }
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(">>SpeedInfo: \n");
        if (speeds != null) {
            for (SpeedItem item : speeds) {
                builder.append(item).append("\n");
            }
        }
        return builder.toString();
    }
}
