/*
 * Builds the tag list for an uploaded video from the app-name resource read in fixed locales. The
 * English name is always included. When the current language is simplified or traditional Chinese,
 * the Chinese name is placed before it.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.talrario.screen.recorder.main.gallery.LocaleUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoTagBuilder {
    /**
     * Overwrites the locale of the passed configuration, then reads the app name through a context
     * built from it.
     */
    private static String getLocalizedAppName(Context context, Configuration configuration) {
        Locale locale = new Locale("en");
        configuration.setLocale(locale);
        Context localeContext = context.createConfigurationContext(configuration);
        return localeContext.getText(R.string.app_name).toString();
    }

    private static String getLocalizedAppNameZh(Context context, Configuration configuration) {
        Locale locale = new Locale("zh", "cn");
        configuration.setLocale(locale);
        Context localeContext = context.createConfigurationContext(configuration);
        return localeContext.getText(R.string.app_name).toString();
    }

    public static List<String> buildVideoTags(Context context) {
        List<String> tags = new ArrayList<>();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Working on a copy keeps the setLocale calls from changing the Resources' own
        // configuration. The same copy serves both helpers, because each one overwrites the
        // locale.
        Configuration conf = new Configuration(configuration);
        String enKeyword = getLocalizedAppName(context, conf);
        String lang = LocaleUtils.getCurrentLanguageName();
        // Both Chinese variants read the zh-CN resource. For example, "繁體中文" gives [Chinese name,
        // English name], and any other language gives [English name].
        if ("简体中文".equals(lang) || "繁體中文".equals(lang)) {
            String zhKeyword = getLocalizedAppNameZh(context, conf);
            Logger.info("tu", "tags in video,zh:" + zhKeyword);
            tags.add(zhKeyword);
            tags.add(enKeyword);
        } else {
            tags.add(enKeyword);
        }
        Logger.info("tu", "tags in video,en:" + enKeyword);

        return tags;
    }
}
