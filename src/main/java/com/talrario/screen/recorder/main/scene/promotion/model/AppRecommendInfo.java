/*
 * Holds one app suggestion attached to a promotion video card, filled by
 * PromotionCardParser.parseAppRecommend and shown by AppRecommendCardView. isValid decides whether
 * the suggestion appears at all, and toString gives a multi-line dump for debug logging.
 */
package com.talrario.screen.recorder.main.scene.promotion.model;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.utils.PackageUtils;

public class AppRecommendInfo {
	public String icon;
	public String title;
	public String shortDesc;
	public String pkgName;
	public boolean showAdMark;
	public ActionData jump;

    /**
     * True only when every text field and the jump action are present and the target package is
     * not installed on this device, so a fully parsed info can still be rejected per device;
     * showAdMark is not checked.
     */
    public boolean isValid(Context context) {
        return icon != null &&
                title != null &&
                shortDesc != null &&
                jump != null &&
                pkgName != null &&
                !PackageUtils.isInstalled(context, pkgName);
    }

    @Override
    public String toString() {
        return TextUtils.concat(
                "icon:", icon,
                "\n title:", title,
                "\n shortDesc:", shortDesc,
                "\n pkgName", pkgName,
                "\n showAdMark", String.valueOf(showAdMark),
                "\n jump:", jump == null ? "null" : jump.toString()
        ).toString();
    }
}
