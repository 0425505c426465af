package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

/**
 * Toasts with a custom layout. The overloads without a Context use the application context.
 */
public class ToastUtils {
    public static void showShort(int i) {
        showShort(RecorderApplication.getAppContext(), i);
    }

    public static void showShort(String str) {
        showShort(RecorderApplication.getAppContext(), str);
    }

    public static void showLong(int i) {
        showLong(RecorderApplication.getAppContext(), i);
    }

    public static void showLong(String str) {
        showLong(RecorderApplication.getAppContext(), str);
    }

    public static void showShort(Context context, int i) {
        showShort(context, context.getString(i));
    }

    public static void showShort(Context context, String str) {
        // 0 is Toast.LENGTH_SHORT.
        showToast(context, str, 0);
    }

    public static void showLong(Context context, int i) {
        showLong(context, context.getString(i));
    }

    public static void showLong(Context context, String str) {
        // 1 is Toast.LENGTH_LONG.
        showToast(context, str, 1);
    }

    public static void showToast(Context context, String str, int i) {
        // A new view is inflated for every toast. With a null parent, the root's layout params
        // come from the toast window.
        View inflate = LayoutInflater.from(context).inflate(R.layout.durec_toast_layout, null);
        ((TextView) inflate.findViewById(R.id.durec_toast_msg)).setText(str);
        Toast toast = new Toast(context);
        toast.setView(inflate);
        toast.setDuration(i);
        toast.show();
    }
}
