/*
 * Builds and shows a floating heads-up window from a HeadsUpNotificationBuilder. The constructor
 * checks the actions, copies the builder id onto the window and sets the view from recordShow.
 * recordShow inflates the layout, fills icon, texts and flags in bindViews, and appends one
 * weighted image button per action in addActionButtons. show adjusts the window params when
 * buttons are requested, then delegates to the base window.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.HeadsUpWindow;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

/**
 * Heads-up window built from a HeadsUpNotificationBuilder; the builder must carry at least one action, or
 * construction fails before any view is inflated.
 */
public class HeadsUpNotificationView extends HeadsUpWindow {

    /**
     * Kept for the window's lifetime: recordShow and its helpers read it during construction, and
     * show reads showButtons later.
     */
    private HeadsUpNotificationBuilder options;

    public HeadsUpNotificationView(HeadsUpNotificationBuilder notificationOptions, Context context) {
        super(context);
        // The null check must come first, because reading length on a null array would throw a
        // NullPointerException instead of this message.
        if (notificationOptions.actions == null) {
            throw new IllegalArgumentException("you must set actions!");
        }
        if (notificationOptions.actions.length < 1) {
            throw new IllegalArgumentException("you must set one action at least!");
        }
        this.options = notificationOptions;
        this.notificationId = options.id;
        // options must already be assigned here, since recordShow and both helpers read it.
        setContentView(recordShow());
    }


    @Override
    public void show() {
        // With buttons shown, the window takes no key focus and lets touches outside it reach the
        // windows behind. These params change before super.show() so that call sees them.
        if (options.showButtons) {
            this.params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            this.params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        super.show();
    }

    private View recordShow() {
        View notificationView = LayoutInflater.from(context).inflate(R.layout.durec_recorder_noti_layout, null);
        notificationView.setBackgroundColor(Color.WHITE);
        // The whole card and the small button set in bindViews share contentClickListener, so
        // tapping either runs the same action.
        notificationView.setOnClickListener(options.contentClickListener);
        bindViews(notificationView);
        addActionButtons(notificationView, options.actions);

        return notificationView;
    }

    private void bindViews(View notificationView) {
        // Without a large icon, or if rounding returns null, the icon view keeps whatever the
        // layout defines.
        if (options.largeIcon != null) {
            Resources res = context.getResources();
            // Width and height come from the same dimension, so the rounded icon is always square.
            Bitmap roundedIcon = BitmapUtils.createRoundedBitmap(options.largeIcon,
                    res.getDimensionPixelOffset(R.dimen.durec_cn_icon_size),
                    res.getDimensionPixelOffset(R.dimen.durec_cn_icon_size),
                    res.getDimension(R.dimen.durec_cn_icon_corner_radius));
            if (roundedIcon != null) {
                ((ImageView) notificationView.findViewById(R.id.durec_cn_icon)).setImageBitmap(roundedIcon);
            }
        }

        TextView cnTitleTV = notificationView.findViewById(R.id.durec_cn_title);
        // Alpha 222 of 255 makes the title about 87% opaque black; the subtitle below uses 138,
        // about 54%.
        cnTitleTV.setTextColor(Color.argb(222, 0, 0, 0));
        cnTitleTV.setText(options.title);

        TextView cnContentTV = notificationView.findViewById(R.id.durec_cn_content);
        cnContentTV.setTextColor(Color.argb(138, 0, 0, 0));
        cnContentTV.setText(options.subtitle);

        int statusBarOffset = ScreenUtils.getStatusBarHeight(context);
        // Half the status bar height goes above and half below; a 48 px bar gives 24 px each, and
        // integer division makes 49 px also give 24.
        notificationView.findViewById(R.id.durec_cn_normal_layout).setPadding(0, statusBarOffset / 2, 0, statusBarOffset / 2);

        TextView smallBtn = notificationView.findViewById(R.id.durec_cn_small_button);
        smallBtn.setText(options.buttonText);
        smallBtn.setOnClickListener(options.contentClickListener);

        notificationView.findViewById(R.id.durec_cn_play).setVisibility(
                options.persistent ? View.VISIBLE : View.GONE);

        notificationView.findViewById(R.id.durec_cn_corner_mark).setVisibility(
                options.vibrate ? View.VISIBLE : View.GONE);
    }

    private void addActionButtons(View notificationView, NotificationAction[] actions) {
        if (actions != null) {
            int[] actionIcons = new int[actions.length];
            View.OnClickListener[] clickListeners = new View.OnClickListener[actions.length];
            for (int i = 0; i < actions.length; i++) {
                actionIcons[i] = actions[i].iconRes;
                clickListeners[i] = actions[i].clickListener;
            }

            if (actionIcons.length != clickListeners.length) {
                throw new IllegalArgumentException(
                        "The length of action string resource array " +
                                "isn't equal to the lenght of listeners array");
            }
            LinearLayout buttons = notificationView.findViewById(
                    R.id.buttons);
            // Zero width with weight 1 makes the buttons split the row equally, so three actions
            // each get a third; every button shares this one params object.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            para.weight = 1;

            for (int i = 0; i < actions.length; i++) {
                ImageView actionButton = (ImageView) LayoutInflater.from(context).inflate(
                        R.layout.durec_noti_action_btn_layout, null);
                actionButton.setImageResource(actionIcons[i]);
                actionButton.setLayoutParams(para);
                actionButton.setOnClickListener(clickListeners[i]);
                buttons.addView(actionButton);
            }
        }
    }

    @Override
    protected String getReportName() {
        return "DuHeadsUpFloatingWindow";
    }
}
