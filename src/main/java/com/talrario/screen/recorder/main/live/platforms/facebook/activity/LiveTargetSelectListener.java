/*
 * Applies choices from the live-target picker to FacebookCreateLiveActivity. Each selection clears
 * the stream prompt. Depending on whether a privacy level, page or group was picked, it then
 * updates the target text, the avatar, the activity's target holder and the saved target in
 * FacebookPrefs. Added groups are also inserted into the activity's target option list, and list
 * updates replace that list. Cancel requests page permissions through the Facebook LoginManager,
 * and retry falls back to the everyone target.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.view.View;

import com.facebook.login.LoginManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.ui.target.SubTarget;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Arrays;
import java.util.List;

class LiveTargetSelectListener implements PageSelectListener {
    final FacebookCreateLiveActivity activity;

    LiveTargetSelectListener(FacebookCreateLiveActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onCancel() {
        // Requests the "publish_pages" and "manage_pages" publish permissions, with the activity
        // hosting the login flow.
        LoginManager.getInstance().logInWithPublishPermissions(this.activity, Arrays.asList(new String[]{"publish_pages", "manage_pages"}));
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onItemAdd(FacebookGroup data) {
        // A null group is ignored entirely, leaving the prompt, target and option list untouched.
        if (data != null) {
            Logger.info("fbcla", "onGroupSelected:" + data);
            this.activity.streamPrompt.setText("");
            this.activity.applyGroupTarget(data);
            // The group is inserted only when its id is not already listed, so adding the same
            // group twice leaves one entry. Index 1 places it right after the first option, so the
            // list must already hold at least one item or add throws IndexOutOfBoundsException.
            if (!this.activity.containsGroup(this.activity.targetOptions, data.id)) {
                SubTarget target = new SubTarget();
                target.type = 4;
                target.displayName = data.name;
                target.value = data;
                this.activity.targetOptions.add(1, target);
            }
        }
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onPrivacySelected(Object data, String title) {
        this.activity.streamPrompt.setText("");
        // data is cast to String, so privacy options must carry their value as a String. The value
        // is stored both as the privacy and, as JSON, as the live target.
        FacebookPrefs.getInstance().setPrivacy((String) data);
        FacebookPrefs.getInstance().setLiveTarget(this.activity.targetToJson(data));
        Logger.info("fbcla", "saved privacy is = " + FacebookPrefs.getInstance().getPrivacy());
        this.activity.targetText.setText(title);
        // Invisible keeps the avatar's space in the layout.
        this.activity.targetAvatarContainer.setVisibility(View.INVISIBLE);
        // Clearing both page and group leaves the privacy level as the only target held.
        this.activity.targetHolder.setPage(null);
        this.activity.targetHolder.setGroup(null);
        // Re-measures the target text after its content and the avatar visibility change.
        this.activity.targetText.requestLayout();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onPageSelected(Object data, String title) {
        this.activity.streamPrompt.setText("");
        this.activity.targetText.setText(title);
        this.activity.targetAvatarContainer.setVisibility(View.VISIBLE);
        // data must be an AccountInfo; its avatar URL is loaded and it becomes the held page. The
        // group is cleared after the target is saved.
        this.activity.loadAvatar(((AccountInfo) data).avatarUrl);
        this.activity.targetHolder.setPage((AccountInfo) data);
        FacebookPrefs.getInstance().setLiveTarget(this.activity.targetToJson(data));
        this.activity.targetHolder.setGroup(null);
        this.activity.targetText.requestLayout();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onGroupSelected(Object data, String title) {
        this.activity.streamPrompt.setText("");
        // Unlike the privacy and page paths, the group path leaves the text, avatar and saved
        // target to applyGroupTarget.
        this.activity.applyGroupTarget((FacebookGroup) data);
    }

    @Override
    public void onRetry() {
        this.activity.applyEveryoneTarget();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.dialog.PageSelectListener
    public void onListUpdated(List<SubTarget> privacyOptions) {
        // Shares the caller's list instance rather than copying it.
        this.activity.privacyOptions = privacyOptions;
    }
}
