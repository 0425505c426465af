/*
 * Defers a bindData call so that ResultItemView can post it to the UI thread when setExtraInfoData
 * is called from another thread.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;

class ExtraInfoBindTask implements Runnable {

    final ResultItemView owner;
    final ExtraInfoData extraInfo;

    ExtraInfoBindTask(ResultItemView o, ExtraInfoData d) {
        owner = o;
        extraInfo = d;
    }

    @Override
    public void run() {
        owner.bindData(extraInfo);
    }
}
