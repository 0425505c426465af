/*
 * Plain data for one option row: a title, two optional subtitles and a state. The static helpers
 * compare that state by identity, so a null state is neither selected nor disabled.
 */
package com.talrario.screen.recorder.main.settings.option;

/**
 * 设置项通用item
 */

public class OptionItem {
    public String title;
    public String subtitleOne;
    public String subtitleTwo;
    public OptionState state;

    public static boolean isSelected(OptionState state) {
        return state == OptionState.STATE_SELECTED;
    }

    public static boolean isDisabled(OptionState state) {
        return state == OptionState.STATE_DISABLED;
    }
}
