/*
 * Describes one share target and orders targets by ascending priority, then by latest use.
 */
package com.talrario.screen.recorder.main.share;

import android.graphics.drawable.Drawable;

public class AppInfo
        implements Comparable<AppInfo>
{
    public String className;
    public String name;
    public String packageName;
    public int priority;
    public Drawable icon;
    public long time;
    public String summary;
    public boolean enabled;

    // Lower priority first; for equal priority, the more recent time first
    public int compareTo(AppInfo another)
    {
        // The -1 default covers a lower priority or a later time; e.g. priorities 1 vs 2 give -1,
        // and equal priorities with times 5 vs 9 give 1.
        int ret = -1;
        if (priority == another.priority)
        {
            if (time == another.time)
                ret = 0;
            else if (time < another.time)
                ret = 1;
        }
        else if (priority > another.priority) {
            ret = 1;
        }
        return ret;
    }
}
