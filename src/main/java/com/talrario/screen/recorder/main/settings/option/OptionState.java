/*
 * Selection state of an option row: selected, unselected or disabled.
 */
package com.talrario.screen.recorder.main.settings.option;

public enum OptionState {
    /**
     * 选中的
     */
    STATE_SELECTED,
    /**
     * 非选中的
     */
    STATE_UNSELECTED,
    /**
     * 禁止的
     */
    STATE_DISABLED
}
