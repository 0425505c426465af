package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.search.ItemState;
import com.talrario.screen.recorder.main.live.common.search.ListItem;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Applies a privacy choice from the settings list. A null or disabled item only shows a toast. An
 * enabled one updates the summary, stores the value by position and closes the privacy dialog.
 */
class PrivacySelectListener implements ItemClickListener<ListItem> {
    final FacebookSettingsActivity activity;

    PrivacySelectListener(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.settings.option.ItemClickListener
    public void onItemClick(View view, int position, ListItem data) {
        // A null item gets the same privacy-changed toast as a disabled one and changes nothing.
        if (data == null || data.state == ItemState.STATE_DISABLED) {
            ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_privacy_changed));
            return;
        }
        this.activity.privacySummary.setText(data.title);
        // position indexes FacebookLiveSettings' privacy list, so the shown list must keep the
        // same order as getPrivacyOptions.
        this.activity.settings.selectPrivacy(position);
        // When the dialog reference is null, only the summary and the stored value change.
        if (this.activity.privacyDialog != null) {
            this.activity.privacyDialog.dismiss();
        }
    }
}
