/*
 * Holds fixed int constants. Only content_layout is set inline, which makes it a compile-time
 * constant that callers inline. All the others are assigned in the static block, so their values
 * are read at run time. Because of this, they cannot serve as switch case labels.
 */
package com.talrario.ad.video;

public final class IdRes {
    public static final int ad_corner_image;
    public static final int app_info;
    public static final int blur_bg;
    public static final int button;
    public static final int close;
    public static final int container;
    public static final int content_layout = 2131296433;
    public static final int desc;
    public static final int icon;
    public static final int image;
    public static final int media_layout;
    public static final int replay;
    public static final int root_container;
    public static final int title;

    static {
        ad_corner_image = 2131296306;
        app_info = 2131296332;
        blur_bg = 2131296357;
        button = 2131296373;
        close = 2131296406;
        container = 2131296431;
        desc = 2131296450;
        icon = 2131296855;
        image = 2131296862;
        media_layout = 2131297098;
        replay = 2131297183;
        root_container = 2131297193;
        title = 2131297372;
    }
}
