/*
 * Integer dimension resource ids for Resources lookups, such as getDimensionPixelSize for the
 * landscape CTA card height in FullScreenVideoActivity.setupCtaLayout.
 */
package com.talrario.ad.video;

public final class DimenRes {
    public static final int duapps_ad_loading_des_text_size = 2131165348;
    public static final int interstitial_action_height_normal = 2131165525;
    public static final int interstitial_close_size = 2131165526;
    public static final int interstitial_screen_land_btn_max_width = 2131165527;
    public static final int interstitial_screen_land_btn_padding = 2131165528;
    public static final int interstitial_screen_land_close_margin = 2131165529;
    /**
     * This field is assigned in the static block rather than inline, so it is not a compile-time
     * constant. Other classes read it from DimenRes at run time instead of having the value copied
     * into their own code.
     */
    public static final int interstitial_screen_land_content_height;
    public static final int interstitial_screen_land_content_padding = 2131165531;
    public static final int interstitial_screen_land_icon_margin = 2131165532;
    public static final int interstitial_screen_land_icon_size = 2131165533;
    public static final int interstitial_screen_port_content_height = 2131165534;
    public static final int interstitial_screen_port_icon_margin = 2131165535;
    public static final int interstitial_screen_port_icon_size = 2131165536;
    public static final int interstitial_text_size_btn = 2131165537;
    public static final int interstitial_text_size_desc = 2131165538;
    public static final int interstitial_text_size_title = 2131165539;
    public static final int yahoo_search_buzz_icon_size = 2131165573;

    static {
        interstitial_screen_land_content_height = 2131165530;
    }
}
