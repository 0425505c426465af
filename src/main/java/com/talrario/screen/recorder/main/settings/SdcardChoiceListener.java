/*
 * Handles a pick in the save-location list. Depending on the id and storage state, it either shows
 * an attention dialog or stores the location directly. Each path reports its own analytics event.
 * Storing a location also refreshes the settings row and sends a local broadcast, so other
 * in-process parts can react.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.StoragePathUtils;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

class SdcardChoiceListener implements ItemClickListener<OptionItem> {

    final SettingsFragment settingsFragment;

    SdcardChoiceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemClick(View itemView, int id, OptionItem item) {
        // For example, id 0 always takes the else branch. A non-zero id shows the dialog only when
        // isStorageAvailable returns false. Otherwise it is saved with sdcard turned off.
        if (id != 0 && !StoragePathUtils.isStorageAvailable()) {
            showSdcardAttention(id, item.title);
            // Only the "sdcard" event is sent here. The confirm and refuse outcomes are handled by
            // the dialog listeners.
            SettingsFragment.reportSettingsEvent("sdcard", null);
        } else {
            AppSettings.setSdcardEnabled(false);
            saveInternalLocation(id, item.title);
            SettingsFragment.reportSettingsEvent("internal", null);
        }
    }

    private void showSdcardAttention(final int id, final String text) {
        View sdcardView = LayoutInflater.from(settingsFragment.getContext()).inflate(R.layout.durec_sdcard_choose_attention_layout, null);
        TextView tv = sdcardView.findViewById(R.id.attention);
        tv.setText(settingsFragment.getContext().getString(R.string.durec_choose_sdcard_dialog_attention, settingsFragment.getString(R.string.app_name)));
        // The positive button gets SdcardConfirmListener, carrying the chosen id and title. The
        // negative button gets SdcardNoDialogListener. The dialog can be dismissed without either
        // button.
        new DialogBuilder(settingsFragment.getContext())
                .setView(sdcardView)
                .setCancelable(true)
                .setPositiveButton(R.string.durec_choose_sdcard_dialog_ok, new SdcardConfirmListener(this, id, text))
                .setNegativeButton(R.string.durec_choose_sdcard_dialog_refuse, new SdcardNoDialogListener(this))
                .show();
    }

    /**
     * The order is: save the id, refresh the fragment's location row, then broadcast
     * SAVE_LOCATION_CHANGED. Receivers therefore see the new value already stored. The text
     * argument is not read here.
     */
    final void saveInternalLocation(int id, String text) {
        AppSettings.setSaveLocation(id);
        settingsFragment.refreshVideoLocation();
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        LocalBroadcastManager.getInstance(settingsFragment.getContext())
                .sendBroadcast(new Intent("com.talrario.screen.recorder.action.SAVE_LOCATION_CHANGED"));

    }

}
