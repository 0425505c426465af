/*
 * Converts between language display names and Android locales using one table. setLanguage looks
 * up a display name to get language and country codes, then applies them to the app's resource
 * configuration. getCurrentLanguageName goes the other way, matching the concatenated codes
 * against the current-language string resource. Lookups that find no row fall back to English.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Each row holds a display name, a language code and a country code; only the two Chinese rows
     * set a country.
     */
    public static final String[][] LANGUAGES = new String[][]{
            {"Bahasa Indonesia", "in", ""},
            {"Bahasa Melayu", "ms", ""},
            {"čeština", "cs", ""},
            {"Deutsch", "de", ""},
            {"English", "en", ""},
            {"Español", "es", ""},
            {"Filipino", "fil", ""},
            {"Français", "fr", ""},
            {"Italiano", "it", ""},
            {"Nederlands", "nl", ""},
            {"Polski", "pl", ""},
            {"Português", "pt", ""},
            {"Română", "ro", ""},
            {"Tiếng Việt", "vi", ""},
            {"Türkçe", "tr", ""},
            {"Ελληνικά", "el", ""},
            {"ру́сский", "ru", ""},
            {"українська", "uk", ""},
            {"हिन्दी", "hi", ""},
            {"ภาษาไทย", "th", ""},
            {"বাংলা", "bn", ""},
            {"العربية", "ar", ""},
            {"한국어", "ko", ""},
            {"日本語", "ja", ""},
            {"简体中文", "zh", "cn"},
            {"繁體中文", "zh", "tw"},
    };

    /**
     * Maps the durec_current_language resource value to its display name.
     */
    public static String getCurrentLanguageName() {
        // For a resource value of "zhtw" this returns "繁體中文", and for "en" it returns "English".
        return getLanguageDisplayName(RecorderApplication.getAppContext().getResources().getString(R.string.durec_current_language));
    }

    public static void setLanguage(String language) {
        final String lang = getLocaleLanguageCode(language);

        final String country = getLocaleCountryCode(language);

        Resources resources = RecorderApplication.getAppContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(lang, country);
        // Changes the app context's resources in place, so later lookups through them use the new
        // locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static String getLocaleLanguageCode(String languageDisplay) {
        for (String[] language : LANGUAGES) {
            if (TextUtils.equals(language[0], languageDisplay)) {
                return language[1];
            }
        }
        // An unknown display name gives "en" here and "" from getLocaleCountryCode, which yields
        // Locale("en", "").
        return "en";
    }

    private static String getLocaleCountryCode(String languageDisplay) {
        for (String[] language : LANGUAGES) {
            if (TextUtils.equals(language[0], languageDisplay)) {
                return language[2];
            }
        }
        return "";
    }

    private static String getLanguageDisplayName(String key) {
        for (String[] language : LANGUAGES) {
            // Keys are the language code plus the country code with no separator, so "zh" alone
            // matches no row and falls back to "English".
            if (TextUtils.equals(language[1] + language[2], key)) {
                return language[0];
            }
        }
        return "English";
    }
}
