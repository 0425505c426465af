/*
 * Contract through which the settings listeners route clicks and switch changes, each identified
 * by an item id.
 */
package com.talrario.screen.recorder.main.settings;

interface ItemActionHandler {
    void handleItemClick(int itemId);

    boolean applyItemChecked(int itemId, boolean checked);

    void setItemChecked(int itemId, boolean checked);
}
