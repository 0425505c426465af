/*
 * Plain holder that pairs a button icon resource with its click handler.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.view.View;

public class NotificationAction {

    public int iconRes;
    public View.OnClickListener clickListener;
}
