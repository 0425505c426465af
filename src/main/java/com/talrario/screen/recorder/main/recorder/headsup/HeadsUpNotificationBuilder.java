/*
 * Collects the settings for one heads-up notification in public fields through chainable setters
 * that each return this, then hands the whole builder to HeadsUpNotificationView in build. title,
 * subtitle and buttonText hold string resource ids, not text. Nothing is validated, and unset
 * fields keep Java defaults (0, null, false).
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class HeadsUpNotificationBuilder {

    public int id;
    public Bitmap largeIcon;
    public int title;
    public int subtitle;
    public View.OnClickListener contentClickListener;
    public int buttonText;
    public boolean vibrate;
    public boolean persistent;
    /**
     * Stays false unless setShowButtons is called; the screenshot notification never calls it.
     */
    public boolean showButtons;
    public NotificationAction[] actions;
    public HeadsUpNotificationBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public HeadsUpNotificationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public HeadsUpNotificationBuilder setTitle(int title) {
        this.title = title;
        return this;
    }

    public HeadsUpNotificationBuilder setSubtitle(int subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public HeadsUpNotificationBuilder setContentClickListener(View.OnClickListener listener) {
        this.contentClickListener = listener;
        return this;
    }

    public HeadsUpNotificationBuilder setButtonText(int buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public HeadsUpNotificationBuilder setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public HeadsUpNotificationBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public HeadsUpNotificationBuilder setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
        return this;
    }

    public HeadsUpNotificationBuilder setActions(NotificationAction[] actions) {
        // The array is kept by reference, so later changes to its elements are seen through this
        // field.
        this.actions = actions;
        return this;
    }

    /**
     * Each call creates a new view from the builder's current fields.
     */
    public HeadsUpNotificationView build(Context context) {
        return new HeadsUpNotificationView(this, context);
    }
}
