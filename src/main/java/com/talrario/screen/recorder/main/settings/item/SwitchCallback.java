/*
 * Wraps a checked-change listener for a SwitchItem. It forwards the new state to the wrapped
 * callback when one exists, then records it in the item's toggled field.
 */
package com.talrario.screen.recorder.main.settings.item;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class SwitchCallback implements OnCheckedChangeListener {
    final SwitchItem owner;
    final OnCheckedChangeListener callback;

    SwitchCallback(SwitchItem owner, OnCheckedChangeListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // A null wrapped callback is allowed; the item's state is still updated.
        if (this.callback != null) {
            callback.onCheckedChanged(checked);
        }
        // Keep the item's state in sync with the switch
        owner.toggled = checked;
    }
}
