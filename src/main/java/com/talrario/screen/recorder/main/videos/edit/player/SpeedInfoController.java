/*
 * Holds a list of speed items and answers the speed at a time through TimeMapper, which gives 1.0
 * while no list is set or no item covers the time.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;

import java.util.List;

public class SpeedInfoController {
    private List<SpeedItem> speedInfos;

    public void setSpeedInfos(List<SpeedItem> speedInfos) {
        this.speedInfos = speedInfos;
    }

    public float getSpeedAt(long time) {
        return TimeMapper.getSpeedAt(time, speedInfos);
    }
}
