/*
 * Receives page and group avatar results fetched for a FbTargetItemHolder and applies them only if
 * the holder's avatar view still carries the matching id tag. On a match it stores the avatar URL
 * in the bound target's value, so a later bind loads it directly instead of fetching again. It
 * then loads the image with a default placeholder and error icon.
 */
package com.talrario.screen.recorder.ui.target;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListenerAdapter;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screenrecorder.R;

class FbAvatarLoadCallback extends FacebookListenerAdapter {

    final FbTargetItemHolder owner;

    FbAvatarLoadCallback(FbTargetItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPageAvatarReady(AccountInfo info) {
        // Only apply the result if the view is still bound to the same id
        if (owner.avatarIcon != null && owner.avatarIcon.getTag(R.id.fb_live_target_item_avatar).equals(info.accountId)) {
            // Caching the URL on the model sends the next bindData for this page down its
            // loadAvatar branch.
            if(owner.target != null && owner.target.value != null){
                ((AccountInfo)owner.target.value).avatarUrl = info.avatarUrl;
            }
            GlideHelper.get(owner.avatarIcon.getContext())
                    .load(info.avatarUrl)
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small)
                    .into(owner.avatarIcon);
        }
    }

    @Override
    public void onGroupAvatarReady(FacebookGroup group) {
        // Same tag match as onPageAvatarReady, keyed by the group id.
        if (owner.avatarIcon != null && owner.avatarIcon.getTag(R.id.fb_live_target_item_avatar).equals(group.id)) {
            // Same URL caching as for pages, so the next bind loads the group avatar directly.
            if(owner.target != null && owner.target.value != null){
                ((FacebookGroup)owner.target.value).avatarUrl = group.avatarUrl;
            }
            GlideHelper.get(owner.avatarIcon.getContext())
                    .load(group.avatarUrl)
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small)
                    .into(owner.avatarIcon);
        }
    }

    @Override
    public void onFailed(int error) {
        // No item-specific handling on failure: the avatar view is left as it is.
        super.onFailed(error);
    }
}
