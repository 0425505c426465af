/*
 * Click handler for one grid cell. The 'more' entry expands the list in place and reports an
 * analytics event. Any other entry is passed to shareTo, which launches the share and dismisses
 * the dialog.
 */
package com.talrario.screen.recorder.main.share;

import android.view.View;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class ItemClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    final AppInfo target;

    ItemClickListener(ShareAdapter adapter, AppInfo target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (adapter.host.isMoreItem(target)) {
            adapter.host.restoreHiddenTargets();
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("trim_details", "share_more", "dialog");
        } else {
            adapter.host.shareTo(target);
        }
    }
}
