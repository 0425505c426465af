/*
 * Click listener that hides the given FloatMenuController whenever a view it is attached to is
 * clicked.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.View;

class FloatMenuClickListener implements View.OnClickListener {
    final FloatMenuController menu;
    FloatMenuClickListener(FloatMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.hide();
    }
}
