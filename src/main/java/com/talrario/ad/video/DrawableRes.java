/*
 * Holds fixed int constants and does no other work.
 */
package com.talrario.ad.video;

public final class DrawableRes {
    /**
     * Constants set inline here are compile-time constants and are copied into the classes that
     * use them. Those set in the static block are not, so callers read them at run time and cannot
     * use them as switch labels.
     */
    public static final int ad = 2131230827;
    public static final int ad_icon_bg;
    public static final int ad_image_bg;
    public static final int close_dark = 2131230832;
    public static final int interstitial_ad_callaction_rect_bg = 2131231785;
    public static final int interstitial_ad_callaction_rect_normal_bg = 2131231786;
    public static final int interstitial_ad_callaction_rect_pressed_bg = 2131231787;
    public static final int replay = 2131231830;
    public static final int vol_close;
    public static final int vol_open;

    static {
        ad_icon_bg = 2131230828;
        ad_image_bg = 2131230829;
        vol_close = 2131231854;
        vol_open = 2131231855;
    }
}
