/*
 * Supplies the resolution choices for the Twitch live settings and passes a few reads and writes
 * through to the TwitchLiveSettings singleton. getResolutions must run before setResolution,
 * because setResolution indexes into the list that getResolutions builds and caches.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.Context;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ResolutionPresenter {
    private List<String> resolutions;
    private Context context;

    public ResolutionPresenter(Context context) {
        this.context = context;
    }

    public List<String> getResolutions() {
        // The list is built once and then cached; later calls return the same instance even if the
        // screen size changes.
        if (resolutions == null) {
            resolutions = new ArrayList<>();
            // The shorter screen side caps the top choices. For example, a 1080x2340 screen gives
            // 1080, which adds 1080p but not 1440p or 2160p, followed by the four fixed lower
            // entries.
            int maxWidth = Math.min(ScreenUtils.getScreenHeight(RecorderApplication.getAppContext()), ScreenUtils.getScreenWidth(RecorderApplication.getAppContext()));
            if (maxWidth > 1440) {
                resolutions.add("2160p");
            }
            if (maxWidth > 1080) {
                resolutions.add("1440p");
            }
            if (maxWidth > 720) {
                resolutions.add("1080p");
            }
            resolutions.add("720p");
            resolutions.add("480p");
            resolutions.add("360p");
            resolutions.add("240p");
        }
        return resolutions;
    }

    public String getToken() {
        return TwitchLiveSettings.getInstance().getAccountName();
    }

    public void setResolution(int position) {
        // position must index the cached list; before getResolutions runs the list is null, and an
        // out-of-range position throws.
        TwitchLiveSettings.getInstance().setServerUrl(resolutions.get(position));
    }

    public String getAppVersion() {
        return AppSettings.getDisplayName();
    }

    public String getChannelName() {
        return TwitchLiveSettings.getInstance().getStreamTitle();
    }
}
