/*
 * Reacts to choices made in the live target picker and writes them into the activity's fields and
 * the saved live target. Privacy and page choices rewrite the target label and avatar and clear
 * the other target kinds. Group choices go through the activity's group setter. Each choice first
 * clears the stream prompt text. A retry resets the target to everyone, and list updates replace
 * the activity's selected target list.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.view.View;

import com.facebook.login.LoginManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Arrays;
import java.util.List;

class GroupSelectionCallback implements PageSelectListener {

    final MulticastCreateLiveActivity activity;

    GroupSelectionCallback(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancelling the picker asks for page publishing permissions through the login manager
        // rather than just closing.
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(
                "publish_pages", "manage_pages"));
    }

    @Override
    public void onItemAdd(FacebookGroup group) {
        if (group != null) {
            Logger.info("mccla", "onGroupSelected:" + group);
            activity.streamPrompt.setText("");
            activity.setGroupTarget(group);
            // Groups already listed by id are skipped so the same group is not added twice. The
            // new entry goes at index 1, so the list must already hold at least one item or add
            // throws.
            if (!activity.containsGroup(activity.groupTargets, group.id)) {
                SubTarget target = new SubTarget();
                target.type = 4;
                target.displayName = group.name;
                target.value = group;
                activity.groupTargets.add(1, target);
            }
        }
    }

    @Override
    public void onPrivacySelected(Object item, String label) {
        activity.streamPrompt.setText("");
        // item must be a String here and an AccountInfo in onPageSelected. Any other type throws
        // ClassCastException.
        FacebookPrefs.getInstance().setPrivacy((String) item);
        FacebookPrefs.getInstance().setLiveTarget(activity.toJsonTarget(item));
        Logger.info("mccla", "saved privacy is = " + FacebookPrefs.getInstance().getPrivacy());
        activity.targetText.setText(label);
        // The avatar is hidden and the page and group are cleared, because a privacy choice
        // replaces any page or group target.
        activity.targetAvatarContainer.setVisibility(View.INVISIBLE);
        activity.targetSelection.setPage(null);
        activity.targetSelection.setGroup(null);
        activity.targetText.requestLayout();
    }

    @Override
    public void onPageSelected(Object item, String label) {
        activity.streamPrompt.setText("");
        activity.targetText.setText(label);
        activity.targetAvatarContainer.setVisibility(View.VISIBLE);
        // Unlike the privacy case, the avatar is shown and filled from the page's avatar URL.
        activity.loadIcon(((AccountInfo) item).avatarUrl);
        activity.targetSelection.setPage((AccountInfo) item);
        FacebookPrefs.getInstance().setLiveTarget(activity.toJsonTarget(item));
        activity.targetSelection.setGroup(null);
        activity.targetText.requestLayout();
    }

    @Override
    public void onGroupSelected(Object group, String label) {
        activity.streamPrompt.setText("");
        activity.setGroupTarget((FacebookGroup) group);
    }

    @Override
    public void onRetry() {
        activity.setTargetToEveryone();
    }

    @Override
    public void onListUpdated(List<SubTarget> subTargets) {
        activity.selectedTargets = subTargets;
    }
}
