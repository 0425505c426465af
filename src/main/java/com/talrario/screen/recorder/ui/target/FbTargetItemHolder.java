/*
 * Shows one SubTarget of the target tree as a selectable row: type 1 carries a plain string, type
 * 2 an AccountInfo, type 4 a FacebookGroup and type 5 an Integer icon resource. bindData shows the
 * name and avatar, and checks the selector when the target's key matches the key taken from
 * selectedValue, so setSelectedValue must be called before binding. Page and group avatars without
 * a cached URL are requested through this holder's own FacebookApi, whose FbAvatarLoadCallback
 * applies the result. The avatar view's tag records which id it currently shows, so late results
 * for a recycled row are dropped. Taps on the row container go to the SubTargetClickListener.
 */
package com.talrario.screen.recorder.ui.target;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.ui.tree.holder.BaseItemHolder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class FbTargetItemHolder extends BaseItemHolder implements View.OnClickListener{

    /**
     * Each holder owns its loader, so fetch results come back only to this holder's callback.
     */
    private FacebookApi avatarLoader = new FacebookApi();
    /**
     * The callback reads avatarIcon and target directly, which is why those two fields are
     * package-private.
     */
    private FacebookListener itemListener = new FbAvatarLoadCallback(this);

    private TextView titleText;
    ImageView avatarIcon;
    private ImageView selectorIcon;

    private CardView avatarContainer;
    /**
     * Captured once so bindData can restore it after a type 5 row replaced it with a white
     * background.
     */
    private Drawable defaultAvatarBackground;

    SubTarget target;
    private LinearLayout container;

    private SubTargetClickListener clickListener;
    /**
     * May be a String, AccountInfo or FacebookGroup; bindData reduces it to a key to decide
     * whether this row is checked.
     */
    private Object selectedValue;
    private int targetType;


    @Override
    public int getLayoutId() {
        return R.layout.durec_facebook_target_radiobtn;
    }

    @Override
    public void bindViews(View rootView) {
        titleText = rootView.findViewById(R.id.item_name);
        selectorIcon = rootView.findViewById(R.id.item_selector_icon);
        avatarIcon = rootView.findViewById(R.id.item_avatar_icon);
        defaultAvatarBackground = avatarIcon.getBackground();
        avatarContainer = rootView.findViewById(R.id.item_avatar_icon_container);
        container = rootView.findViewById(R.id.item_container);

        // Attached here, so any fetch started later from bindData reports to this holder's
        // callback.
        avatarLoader.setListener(itemListener);
        container.setOnClickListener(this);
    }

    public void setSelectedState(boolean selected) {
        selectorIcon.setSelected(selected);
    }

    /**
     * Sub rows have no arrow, so the three arrow hooks do nothing even though bindData still calls
     * two of them.
     */
    @Override
    public void showArrow() {

    }

    @Override
    public void animateArrow(boolean expand) {

    }

    @Override
    public void updateArrowIcon() {

    }

    @Override
    public void bindData(Object data, int position) {
        super.bindData(data, position);
        // A null item leaves the views as the previous bind left them.
        if(data == null){
            return;
        }
        updateArrowIcon();
        animateArrow(getItem().isSelected());

        target = (SubTarget) data;
        titleText.setText(target.displayName);

        targetType = target.type;

        // INVISIBLE rather than GONE keeps the selector's layout space, so type 5 rows stay
        // aligned with the others.
        if (targetType ==5){
            selectorIcon.setVisibility(View.INVISIBLE);
        }else{
            selectorIcon.setVisibility(View.VISIBLE);
        }

        // Reduce selectedValue to the same key form as varStr below: the string itself, the page's
        // accountId or the group's id; null or any other class gives an empty key.
        String targetLocalStr = "";
        if(selectedValue instanceof String){
            targetLocalStr = (String) selectedValue;
        }else if(selectedValue instanceof AccountInfo){
            targetLocalStr = ((AccountInfo) selectedValue).accountId;
        }else if(selectedValue instanceof FacebookGroup){
            targetLocalStr = ((FacebookGroup) selectedValue).id;
        }

        Logger.info("stitem","targetLocalStr = " + targetLocalStr);

        Object value = target.value;
        if(value != null){
            String varStr = "";
            // Reset first, since a recycled view may still carry the white fill set for a type 5
            // row.
            avatarIcon.setBackgroundDrawable(defaultAvatarBackground);
            if(target.type == 1){
                varStr = (String)value;
                avatarContainer.setVisibility(View.GONE);
                // Replaces any earlier id tag, so a pending avatar result for the view's previous
                // target no longer matches and is ignored.
                avatarIcon.setTag(R.id.fb_live_target_item_avatar,"privacy_no_avatar");
            }else if(target.type == 2){
                varStr = ((AccountInfo)value).accountId;
                avatarContainer.setVisibility(View.VISIBLE);
                avatarIcon.setTag(R.id.fb_live_target_item_avatar,varStr);
                // Without a cached URL the avatar is fetched asynchronously, and the callback
                // loads it only if the tag still equals this accountId.
                if(TextUtils.isEmpty(((AccountInfo)value).avatarUrl)){
                    avatarLoader.fetchPageAvatar(varStr);
                }else{
                    loadAvatar(((AccountInfo)value).avatarUrl);
                }
            }else if(target.type == 4){
                varStr = ((FacebookGroup)value).id;
                avatarContainer.setVisibility(View.VISIBLE);
                avatarIcon.setTag(R.id.fb_live_target_item_avatar,varStr);
                // Same fetch-or-load choice as for pages, keyed by the group id.
                if(TextUtils.isEmpty(((FacebookGroup)value).avatarUrl)){
                    avatarLoader.fetchGroupAvatar(varStr);
                }else {
                    loadAvatar(((FacebookGroup)value).avatarUrl);
                }
            }else if (target.type == 5){
                // value holds an icon resource id for this entry
                avatarContainer.setVisibility(View.VISIBLE);
                // This fixed tag stops any pending page or group result from drawing over the
                // icon.
                avatarIcon.setTag(R.id.fb_live_target_item_avatar,"add_group_sub_target");
                if(avatarIcon != null) {
                    avatarIcon.setBackgroundColor(Color.WHITE);
                    GlideHelper.get(avatarIcon.getContext()).load((Integer) value).into(avatarIcon);
                }
                // Skips the selector logic, so a type 5 row keeps whatever selected state the view
                // last had while the selector stays hidden.
                return;
            }

            Logger.info("stitem","varStr = " + varStr);
            // With no selection key, only the type 1 entry whose value is "EVERYONE" is checked,
            // acting as the default. Otherwise a row is checked when its key equals the selection
            // key: a FacebookGroup with id "42" checks the rows whose key is "42". Unknown types
            // keep varStr empty and so are never checked.
            if(TextUtils.isEmpty(targetLocalStr)){
                if(target.type == 1 && (value.equals("EVERYONE"))){
                    selectorIcon.setSelected(true);
                }else{
                    selectorIcon.setSelected(false);
                }
            }else if(targetLocalStr.equals(varStr)){
                selectorIcon.setSelected(true);
            }else{
                selectorIcon.setSelected(false);
            }


        }else{
            // A target without a value shows no avatar and is never checked.
            avatarContainer.setVisibility(View.GONE);
            selectorIcon.setSelected(false);
        }
    }

    /**
     * Uses the same placeholder and error icon as FbAvatarLoadCallback.
     */
    private void loadAvatar(String url) {
        if (avatarIcon != null) {
            GlideHelper.get(avatarIcon.getContext())
                    .load(url)
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small)
                    .into(avatarIcon);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes the raw value and name together with this holder, so the listener can act on
            // the chosen target and this row.
            clickListener.onSubItemClick(v, target.value, target.displayName, getPosition(), this);
        }
    }

    /**
     * Does not redraw; the new value takes effect on the next bindData.
     */
    public void setSelectedValue(Object o) {
        this.selectedValue = o;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setClickListener(SubTargetClickListener listener) {
        this.clickListener = listener;
    }

}
