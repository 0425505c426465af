/*
 * Receives Facebook data callbacks for the live-target dialog and fills the pages section of its
 * target tree. When the page list is ready, each page is wrapped as a type-2 SubTarget under the
 * owner's pageTarget. The select listener and the adapter are then told about the new children,
 * and the section's arrow is shown. Cancellation and an invalid access token both reload the page
 * and group lists, while failure codes are handled one by one.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListenerAdapter;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookJsonUtil;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class GroupDataCallback extends FacebookListenerAdapter {
    final LiveTargetDialog owner;

    GroupDataCallback(LiveTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageListReady() {
        // Nothing changes when the session has no page list yet or when pageTarget is null, so the
        // tree keeps its previous children.
        if (this.owner.session.getPageList() != null) {
            List<AccountInfo> pages = this.owner.session.getPageList();
            // The saved live target is parsed from preferences, and the saved page is searched for
            // in the new list only when it parses to an AccountInfo.
            Object savedTarget = FacebookJsonUtil.jsonToTarget(FacebookPrefs.getInstance().getLiveTarget());
            boolean targetIsPage = savedTarget instanceof AccountInfo;
            // Whether the saved page is still among the loaded pages
            boolean found = false;
            if (this.owner.pageTarget != null) {
                List<SubTarget> targets = new ArrayList<>();

                for(int index = 0; index < pages.size(); ++index) {
                    AccountInfo page = pages.get(index);
                    SubTarget target = new SubTarget();
                    target.displayName = page.name;
                    target.value = page;
                    // Type 2 matches what SectionAdapter.getItemType returns for a SubTarget, so
                    // these children are rendered with FbTargetItemHolder.
                    target.type = 2;
                    targets.add(target);
                    // The match is by non-empty accountId and stops being checked once found; e.g.
                    // if the saved id equals the second page's id, found becomes true and the
                    // later pages are only wrapped.
                    if (targetIsPage && !found && !TextUtils.isEmpty(page.accountId) && page.accountId.equals(((AccountInfo)savedTarget).accountId)) {
                        found = true;
                    }
                }

                // The children list is replaced as a whole, so pages from an earlier load do not
                // remain.
                this.owner.pageTarget.children = targets;
                if (this.owner.selectListener != null) {
                    this.owner.selectListener.onListUpdated(targets);
                }

                // If the saved page is not among the loaded pages, onRetry follows the
                // page-list delivery.
                if (targetIsPage && !found && this.owner.selectListener != null) {
                    this.owner.selectListener.onRetry();
                }

                // The adapter and pageSection may still be null if the dialog has not built them,
                // so each one is guarded on its own.
                if (this.owner.adapter != null) {
                    this.owner.adapter.notifyDataSetChanged();
                }

                if (this.owner.pageSection != null) {
                    this.owner.pageSection.showArrow();
                } else {
                    Logger.info("fbltdialog", "mPagesItem = null");
                }
            }
        }

    }

    @Override
    public void onCancelled() {
        // Cancellation and an invalid token take the same path: both the page and the group lists
        // are requested again.
        this.owner.refreshPageList();
        this.owner.refreshGroupList();
        Logger.info("fbltdialog", "fbcreateActivity -- onApiCallbackCancel");
    }

    @Override
    public void onAccessTokenInvalid() {
        this.owner.refreshPageList();
        this.owner.refreshGroupList();
        Logger.info("fbltdialog", "fbcreateActivity -- onAccessTokenInvalid");
    }

    @Override
    public void onFailed(int code) {
        // Code 4 reloads only the page list and code 8 is only logged; any other code reaches the
        // final log line with no further action.
        if (code == 4) {
            this.owner.refreshPageList();
        } else if (code == 8) {
            Logger.info("fbltdialog", "search group failed");
        }

        Logger.info("fbltdialog", "fbcreateActivity -- onObtainDataFailed");
    }
}
