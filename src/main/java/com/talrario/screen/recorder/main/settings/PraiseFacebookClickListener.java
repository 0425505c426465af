/*
 * Routes a tap on the praise-Facebook row to the shared handler as a click on that item's id; the
 * tapped view is not used.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class PraiseFacebookClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    PraiseFacebookClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_praisefacebook);
    }
}
