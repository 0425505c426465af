/*
 * Holds three int constants. Each is assigned in a static block, so none is a compile-time
 * constant.
 */
package com.talrario.ad.video;

public final class LayoutRes {
    public static final int reward_cta_bottom_land;
    public static final int reward_cta_bottom_port;
    public static final int video_full_screen;

    static {
        reward_cta_bottom_land = 2131427650;
        reward_cta_bottom_port = 2131427651;
        video_full_screen = 2131427659;
    }
}
