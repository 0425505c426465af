/*
 * Reacts to a Facebook access token refresh for the page target. On success it checks the
 * publish_pages permission: with it, it fetches the page list or shows the section arrow; without
 * it, it cancels the selection and restores the arrow. On failure it restores the arrow unless
 * another refresh is already running. Both callbacks do nothing once the dialog is gone or hidden.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbPermissionChecker;
import com.talrario.screen.recorder.utils.Logger;

class PageTokenRefreshListener implements AccessToken.AccessTokenRefreshCallback {
    final LiveTargetDialog pageDialog;

    PageTokenRefreshListener(LiveTargetDialog liveTargetDialog) {
        this.pageDialog = liveTargetDialog;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        // Results that arrive after the dialog has closed are dropped, so no view of a dismissed
        // dialog is touched.
        if (pageDialog.dialog == null || !pageDialog.dialog.isShowing()) {
            return;
        }
        Logger.info("fbltdialog", "page OnTokenRefreshed success");
        if (FbPermissionChecker.hasPermission("publish_pages")) {
            Logger.info("fbltdialog", "have publish_pages permission");
            // With no page token yet, the page list is requested through the token manager; with a
            // token, the section only needs its arrow shown.
            if (pageDialog.session.getPageToken() == null) {
                pageDialog.tokenManager.fetchPageList(pageDialog.session);
            } else if (pageDialog.pageSection != null){
                pageDialog.pageSection.showArrow();
            }
        } else {
            Logger.info("fbltdialog", "do not have publish_pages permission");

            if (pageDialog.selectListener != null) {
                pageDialog.selectListener.onCancel();
            }

            if (pageDialog.pageSection != null) {
                pageDialog.pageSection.restoreArrow();
            }
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException e) {
        if (pageDialog.dialog == null || !pageDialog.dialog.isShowing()) {
            return;
        }

        // Ignore failures caused by a refresh that is already in progress
        if (e != null && e.getMessage() != null && e.getMessage().contains("Refresh already in progress")) {
            return;
        }

        if (pageDialog.pageSection != null){
            pageDialog.pageSection.restoreArrow();
        }
    }
}
