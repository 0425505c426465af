/*
 * JavaScript bridge registered as "faq". Page scripts can ask for a reload or fetch localized
 * no-network and reload texts from the activity's resources.
 */
package com.talrario.screen.recorder.main.settings;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

@Keep
public class FaqJsInterface {

    final FaqActivity faqActivity;

    FaqJsInterface(FaqActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    @JavascriptInterface
    public void reload() {
        Logger.info(FaqActivity.TAG, "reload start");

        // JavascriptInterface methods run on a WebView background thread, so the reload work is
        // posted through TaskRunner rather than run here.
        TaskRunner.post(new FaqReloadRunnable(this));
    }

    @JavascriptInterface
    public String getNoNetText() {
        Logger.info(FaqActivity.TAG, "getNoNetText");
        return faqActivity.getResources().getString(R.string.durec_no_internet_connection);
    }

    @JavascriptInterface
    public String getReloadText() {
        Logger.info(FaqActivity.TAG, "getReloadText");
        return faqActivity.getResources().getString(R.string.durec_reload);
    }

}
