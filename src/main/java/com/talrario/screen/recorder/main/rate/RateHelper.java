package com.talrario.screen.recorder.main.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screenrecorder.R;

/**
 * Asks the user to rate the app in the store, until they once accept.
 */
public class RateHelper {
    private static final String PREFS = "rate_prefs";
    private static final String KEY_RATED = "rated";

    /**
     * The context may be the application's: then the dialog shows as an overlay window, which
     * needs the overlay permission; without it nothing shows.
     */
    public static void showRateDialog(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_RATED, false)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(context);
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            dialog.getWindow().setType(FloatingWindow.getWindowType(context));
        }
        dialog.setTitle(R.string.durec_rate_dialog_title);
        dialog.setMessage(context.getString(R.string.durec_rate_dialog_message));
        dialog.setPositiveButton(R.string.durec_rate_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                prefs.edit().putBoolean(KEY_RATED, true).apply();
                try {
                    PackageUtils.openMarket(context, context.getPackageName(), "rateDialog");
                } catch (ActivityNotFoundException e) {
                }
                d.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.durec_rate_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The picture preview's name for the same prompt.
     */
    public static void promptRate(Context context) {
        showRateDialog(context);
    }
}
