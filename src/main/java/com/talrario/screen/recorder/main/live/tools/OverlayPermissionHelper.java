/*
 * Checks overlay permission, shows a dialog asking the user to grant it, and opens the system page
 * where it is granted. The dialog's confirm button leads to openOverlayPermissionSettings through
 * OpenSettingsClickListener. Both the check and the opener swallow exceptions and report false
 * instead.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.permission.ReportLogger;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

public class OverlayPermissionHelper {

    public static boolean isOverlayPermissionGranted(Context context) {
        boolean ok = false;
        try {
            // Any exception from the check counts as not granted.
            ok = ScreenUtils.checkOverlayPermission(context.getApplicationContext());
        } catch (Exception ignored) {
        }
        return ok;
    }

    public static void showOverlayPermissionDialog(Context context) {
        CustomDialog builder = new CustomDialog(context);
        // The title bar is left empty; the inflated layout supplies the icon and message, with its
        // own title hidden.
        builder.setTitleText(null);
        View contentView = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        ImageView icon = contentView.findViewById(R.id.emoji_icon);
        icon.setImageResource(R.drawable.durec_emoji_smile);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView message = contentView.findViewById(R.id.emoji_message);
        String appName = context.getString(R.string.app_name);
        // The prompt text depends on the ROM: MIUI first, then ROMs with a special float-window
        // setting, else the generic overlay request; each inserts the app name.
        if (ScreenUtils.isMiuiRom()) {
            message.setText(context.getString(R.string.durec_miui_alert_perm_msg, appName));
        } else if (ScreenUtils.isSpecialFloatWindowRom()) {
            message.setText(context.getString(R.string.durec_turn_on_float_window_permission_prompt, appName));
        } else {
            message.setText(context.getString(R.string.durec_request_draw_overlay_permission_new_tip, appName));
        }

        builder.addContent(contentView);
        builder.setPositiveButton(R.string.durec_common_confirm, new OpenSettingsClickListener(context));
        builder.setCanceledOnTouchOutside(true);
        builder.setOnDismissListener(new EmptyDismissListener());
        builder.show();
    }

    static boolean openOverlayPermissionSettings(Context context) {
        boolean ok = false;
        try {
            // Returns whatever the opener reports; a missing settings activity, a security denial
            // or any other exception is logged with one message and yields false.
            ok = ScreenUtils.openPermissionPage(context, context.getPackageName());
        } catch (ActivityNotFoundException ex) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", ex);
        } catch (SecurityException e) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", e);
        } catch (Exception ex) {
            ReportLogger.reportError("悬浮窗授权页面无法打开", ex);
        }
        return ok;
    }
}
