/*
 * Lets a tap anywhere on the switch's row toggle the switch, by forwarding the tap as a click on
 * the SwitchButton so the row behaves like the switch itself.
 */
package com.talrario.screen.recorder.main.settings.shake;

import android.view.View;

import com.talrario.screen.recorder.ui.SwitchButton;

class ShakeSwitchClickListener implements View.OnClickListener {
    final ShakeSensitivityDialog dialog;
    final SwitchButton switchBtn;

    ShakeSwitchClickListener(ShakeSensitivityDialog dialog, SwitchButton switchButton) {
        this.dialog = dialog;
        this.switchBtn = switchButton;
    }

    @Override
    public void onClick(View view) {
        this.switchBtn.performClick();
    }
}
