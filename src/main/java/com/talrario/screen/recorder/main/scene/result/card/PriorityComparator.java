/*
 * Orders extra-info entries by ascending priority value so CardFactory can take the smallest
 * priority first.
 */
package com.talrario.screen.recorder.main.scene.result.card;

import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;

import java.util.Comparator;

final class PriorityComparator implements Comparator<ExtraInfoData> {
    @Override
    public int compare(ExtraInfoData data1, ExtraInfoData data2) {
        int ret;

        ret = compareByPriority(data1, data2);

        return ret;
    }

    /**
     * 按优先级排序
     */
    public int compareByPriority(ExtraInfoData data1, ExtraInfoData data2) {
        // Clamps the difference to -1, 0 or 1; priorities 5 and 2 give 3, returned as 1.
        return Math.max(Math.min(data1.priority - data2.priority, 1), -1);
    }
}
