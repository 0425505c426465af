/*
 * Reacts to the extra-info card on the result dialog being handled: it reports the click through
 * the owning dialog, then marks the card's name in ExtraInfoPrefs.
 */
package com.talrario.screen.recorder.main.scene.result;

import com.talrario.screen.recorder.main.scene.result.dialog.OnResultHandledListener;
import com.talrario.screen.recorder.main.scene.result.dialog.ResultItemView;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoPrefs;

class ExtraInfoHandledListener implements OnResultHandledListener {


    final RecordResultDialog owner;

    ExtraInfoHandledListener(RecordResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onHandled(final ResultItemView resultItemView) {
        owner.trackExtraInfoClick(resultItemView);

        ExtraInfoData data = resultItemView.getExtraInfoData();
        // Cards without ExtraInfoData still go through click tracking, which skips null data
        // itself, but leave the preference untouched.
        if (data != null) {
            ExtraInfoPrefs.setIcbuEnabled(data.name, true);
        }
    }
}
