/*
 * Logs a reload event, then loads the FAQ activity's homeUrl if a network is available, or shows a
 * short no-connection toast otherwise; because the web client stores the last failing URL in
 * homeUrl, a reload retries that page.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class FaqReloadRunnable implements Runnable {
    final FaqJsInterface holder;

    FaqReloadRunnable(FaqJsInterface holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.faqActivity.trackEvent("FAQ_reload", null);
        if (NetworkUtils.isNetworkAvailable(this.holder.faqActivity)) {
            this.holder.faqActivity.webView.loadUrl(this.holder.faqActivity.homeUrl);
        } else {
            ToastUtils.showShort(this.holder.faqActivity, R.string.durec_no_internet_connection);
        }
    }
}
