/*
 * Called when a result card item on the YouTube live result screen has been handled. It reports
 * that the banner was shown and, when the item carries extra info data, saves an enabled flag
 * under that data's name.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.scene.result.dialog.OnResultHandledListener;
import com.talrario.screen.recorder.main.scene.result.dialog.ResultItemView;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoPrefs;

class ResultInfoListener implements OnResultHandledListener {
    final YoutubeLiveResultActivity owner;

    ResultInfoListener(YoutubeLiveResultActivity youtubeLiveResultActivity) {
        this.owner = youtubeLiveResultActivity;
    }

    @Override
    public void onHandled(ResultItemView resultItemView) {
        this.owner.reportBannerShow(resultItemView);
        ExtraInfoData data = resultItemView.getExtraInfoData();
        // Items without extra data only get the banner report.
        if (data != null) {
            ExtraInfoPrefs.setIcbuEnabled(data.name, true);
        }
    }
}
