/*
 * Handles the results of a Facebook group search for FacebookSearchDialog. Found groups become the
 * dialog's items and are shown through a GroupAdapter created on first use, while an empty result
 * shows the empty state. Permission and failure callbacks either close the dialog with a selection
 * or rerun the search with a toast. Every handler ignores results that arrive after the dialog has
 * stopped showing.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.search.ViewState;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListenerAdapter;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.List;

class GroupSearchCallback extends FacebookListenerAdapter {
    final FacebookSearchDialog owner;

    GroupSearchCallback(FacebookSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupsFound(List<FacebookGroup> groups) {
        if (this.owner.dialog.isShowing()) {
            // A null or empty list counts as no result and is also reported to analytics.
            if (groups != null && groups.size() > 0) {
                this.owner.items = groups;
                // The adapter is created and attached on the first non-empty result; later results
                // replace owner.items and only notify the existing adapter.
                if (this.owner.adapter == null) {
                    this.owner.adapter = new GroupAdapter(this.owner);
                    this.owner.resultList.setAdapter(this.owner.adapter);
                } else {
                    this.owner.adapter.notifyDataSetChanged();
                }

                this.owner.setViewState(ViewState.NORMAL);
            } else {
                this.owner.setViewState(ViewState.EMPTY);
                LiveEventReporter.reportGroupSearchNoResult();
            }

            this.owner.hideKeyboard();
        }
    }

    @Override
    public void onAuthResult(boolean granted, String groupId) {
        if (this.owner.dialog.isShowing()) {
            if (granted) {
                // hasChanged is cleared before the group found by groupId is handed to the
                // callback and the dialog is dismissed.
                this.owner.hasChanged = false;
                if (this.owner.callback != null) {
                    this.owner.callback.onSelected(this.owner.findItem(groupId));
                }

                this.owner.dialog.dismiss();
                LiveEventReporter.reportGroupResultClick("suc");
            } else {
                // When permission is refused, the dialog stays open and the search runs again.
                this.owner.search();
                ToastUtils.showShort(R.string.durec_no_permission_to_live_in_group);
                LiveEventReporter.reportGroupResultClick("fail");
            }
        }

    }

    @Override
    public void onPermissionFailed(int code) {
        // Only code 9 is acted on here; other permission failure codes are ignored.
        if (this.owner.dialog.isShowing() && code == 9) {
            this.owner.search();
            ToastUtils.showShort(R.string.durec_fb_live_search_group_not_available);
        }

    }

    @Override
    public void onFailed(int code) {
        if (this.owner.dialog.isShowing()) {
            // Code 8 shows the empty state and code 9 reruns the search with a toast; other codes
            // change nothing.
            if (code == 8) {
                this.owner.setViewState(ViewState.EMPTY);
                this.owner.hideKeyboard();
            } else if (code == 9) {
                this.owner.search();
                ToastUtils.showShort(R.string.durec_failed_add_group);
            }
        }

    }
}
