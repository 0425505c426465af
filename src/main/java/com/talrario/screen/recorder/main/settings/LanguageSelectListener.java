/*
 * Applies a language picked from an option list. When the picked title differs from the current
 * language, it saves the title, switches the locale, starts HomeActivity with the settings tab
 * requested and sends a local language-changed broadcast. Picking the current language does
 * nothing.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.gallery.LocaleUtils;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;

class LanguageSelectListener implements ItemClickListener<OptionItem> {
    final SettingsFragment settings;

    LanguageSelectListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(View view, int position, OptionItem optionItem) {
        // Compares display titles, so option titles must match what getCurrentLanguageName
        // returns; otherwise picking the current language still saves it and restarts the screen.
        if (!TextUtils.equals(LocaleUtils.getCurrentLanguageName(), optionItem.title)) {
            AppSettings.saveLanguage(optionItem.title);
            LocaleUtils.setLanguage(optionItem.title);
            Intent intent = new Intent();
            intent.setClass(view.getContext(), HomeActivity.class);
            // With CLEAR_TOP, any activities above an existing HomeActivity in the task are
            // finished before it is shown again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_tab", "settings");
            this.settings.startActivity(intent);
            LocalBroadcastManager.getInstance(this.settings.getContext()).sendBroadcast(new Intent("com.talrario.screen.recorder.LANGUAGE_CHANGED"));
        }
    }
}
