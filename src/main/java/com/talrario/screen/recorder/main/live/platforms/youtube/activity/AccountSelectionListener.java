/*
 * Copies a tapped option's title into the login screen's target label and marks that same position
 * as the selected upload option, so the label and the selection always change together.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;

class AccountSelectionListener implements ItemClickListener<OptionItem> {
    final LoginActivity activity;

    AccountSelectionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, OptionItem item) {
        activity.targetText.setText(item.title);
        activity.uploadOptions.select(position);
    }
}
