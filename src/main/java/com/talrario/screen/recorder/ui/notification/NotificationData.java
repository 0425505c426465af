/*
 * Mutable view model that NotificationViewBuilder subclasses fill in buildContent and that
 * bindContent copies onto RemoteViews. Null text fields hide their views, and a null icon leaves
 * the icon and corner-mark views untouched.
 */
package com.talrario.screen.recorder.ui.notification;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

public class NotificationData {
    /**
     * 通知的标题
     */
    public SpannableStringBuilder title;

    /**
     * 内容
     */
    public SpannableStringBuilder content;

    /**
     * 小按钮文案
     */
    public String smallButtonText;

    /**
     * 通知图标
     */
    public Bitmap icon;

    /**
     * 大图标
     */
    public Bitmap largeImage;

    /**
     * 是否显示图标角标
     */
    public boolean cornerMark;

    /**
     * 通知中的自定义按钮
     */
    public NotificationAction[] actions;

    /**
     * 内容的最大行数
     */
    public int maxLines = 1;

    /**
     * 是否显示播放按钮
     */
    public boolean showPlayButton;
}
