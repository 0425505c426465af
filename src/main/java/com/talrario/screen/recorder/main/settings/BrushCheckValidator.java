/*
 * Lets the ItemActionHandler vet a change to the brush switch: intercept passes the requested
 * state on under the brush item id and returns the handler's answer unchanged.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screenrecorder.R;

final class BrushCheckValidator implements BooleanCallback {
    final ItemActionHandler itemHandler;

    BrushCheckValidator(ItemActionHandler itemHandler) {
        this.itemHandler = itemHandler;
    }

    @Override
    public boolean intercept(boolean checked) {
        return itemHandler.applyItemChecked(R.id.setting_item_brush, checked);
    }
}
