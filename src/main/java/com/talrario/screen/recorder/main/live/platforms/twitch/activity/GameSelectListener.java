/*
 * Handles a search selection: a chosen KeyValue becomes the stream category, both on the
 * create-live screen and in the shared TwitchLiveSettings singleton.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import com.talrario.screen.recorder.main.live.common.search.SelectionCallback;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchUserJson;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.utils.Logger;

class GameSelectListener implements SelectionCallback {
    final TwitchCreateLiveActivity activity;

    GameSelectListener(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Object item) {
        if (item instanceof KeyValue) {
            KeyValue category = (KeyValue) item;
            // The screen is updated first, then the same category is written to settings.
            activity.updateCategory(category);
            // The category is stored in its JSON form, as produced by TwitchUserJson.
            TwitchLiveSettings.getInstance().setCategory(TwitchUserJson.toJson(category));
            return;
        }
        // Any other item type changes nothing apart from this log line.
        Logger.info("twcla", "selected item is not GameInfo!!!");
    }
}
