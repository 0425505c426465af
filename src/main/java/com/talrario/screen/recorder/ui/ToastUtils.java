/*
 * Shows toasts built from a custom layout. Overloads without a Context use the application
 * context, and resource ids are turned into strings with the chosen context. Every path ends in
 * showToast with LENGTH_SHORT or LENGTH_LONG.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

public class ToastUtils {
    public static void showShort(int resId) {
        showShort(RecorderApplication.getAppContext(), resId);
    }

    public static void showShort(String message) {
        showShort(RecorderApplication.getAppContext(), message);
    }

    public static void showLong(int resId) {
        showLong(RecorderApplication.getAppContext(), resId);
    }

    public static void showLong(String message) {
        showLong(RecorderApplication.getAppContext(), message);
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, int duration) {
        // Inflated with a null root, so the layout's root layout parameters are not applied; the
        // message goes into its durec_toast_msg view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.durec_toast_layout, null);
        ((TextView) inflate.findViewById(R.id.durec_toast_msg)).setText(message);
        // Each call builds a new Toast with the inflated view as its content.
        Toast toast = new Toast(context);
        toast.setView(inflate);
        toast.setDuration(duration);
        toast.show();
    }
}
