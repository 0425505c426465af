/*
 * Share listener that reports image shares to ScreenshotOperator.reportShareImage as
 * prefix_shareName, adding _sharePackage when the package is non-empty; cancellation does nothing.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

final class PrefixedEventLogger implements ShareListener {
    final String prefix;

    PrefixedEventLogger(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShared(String shareName, String sharePackage) {
        String suffix = "";
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix).append("_").append(shareName);
        // With prefix "edit", name "mail" and package "pkg" this gives "edit_mail_pkg"; a null or
        // empty package gives "edit_mail".
        if (!TextUtils.isEmpty(sharePackage)) {
            suffix = "_" + sharePackage;
        }
        ScreenshotOperator.reportShareImage(sb.append(suffix).toString());
    }
}
