/*
 * Builds and shows the shake-to-stop settings dialog from a fragment: a switch turns the feature
 * on or off, and a seek bar sets its sensitivity. The inflated view is wired to helper listeners
 * that each hold a reference back to this object, then wrapped in a CustomDialog made by
 * DialogBuilder. While the feature is on, a shake listener tagged sensor_key_setting is registered
 * with ShakeDetector, so a shake gives vibration feedback. The switch listener registers or
 * unregisters it, and the dismiss listener unregisters it.
 */
package com.talrario.screen.recorder.main.settings.shake;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.SizeSeekBar;
import com.talrario.screen.recorder.main.recorder.c.ShakeDetector;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screenrecorder.R;

public class ShakeSensitivityDialog {

    public void show(Fragment fragment) {
        // The fragment must be attached, because its activity supplies the context for inflating
        // views and reading resources.
        Context context = fragment.getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.durec_shake_sensitivity_dialog, null);
        ((TextView) view.findViewById(R.id.shake_sensitivity_reduce)).setText("- " + context.getString(R.string.durec_common_sensitivity));
        ((TextView) view.findViewById(R.id.shake_sensitivity_increase)).setText("+ " + context.getString(R.string.durec_common_sensitivity));
        ImageView imageView = view.findViewById(R.id.shake_sensitivity_icon);
        TextView promptView = view.findViewById(R.id.shake_prompt);
        SizeSeekBar seekBar = view.findViewById(R.id.shake_seekbar);
        seekBar.setColor(-4554004);
        Resources resources = context.getResources();
        int minValue = resources.getDimensionPixelSize(R.dimen.durec_shake_sensitivity_seekbar_min_size);
        int maxValue = resources.getDimensionPixelSize(R.dimen.durec_shake_sensitivity_seekbar_max_size);
        // The range and position are applied 100 ms later, on the seek bar's message queue, rather
        // than during this call.
        seekBar.postDelayed(new ShakeSeekBarInitRunnable(this,seekBar, minValue, maxValue), 100);
        seekBar.setOnSeekBarChangeListener(new ShakeSensitivitySeekListener(this,minValue, maxValue));
        SwitchButton shakeSwitch = view.findViewById(R.id.shake_switch);
        view.findViewById(R.id.shake_switch_layout).setOnClickListener(new ShakeSwitchClickListener(this,shakeSwitch));
        // The switch, seek bar, icon and prompt start out matching the stored setting. The check
        // listener is set only afterwards, so setChecked here cannot fire it.
        boolean enabled = AppSettings.isShakeEnabled();
        shakeSwitch.setChecked(enabled);
        seekBar.setEnabled(enabled);
        imageView.setEnabled(enabled);
        promptView.setEnabled(enabled);
        if (enabled) {
            registerSensor();
        }
        shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchCheckListener(this,seekBar, imageView, promptView));
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.durec_shake_sensitivity_dialog_width);
        DialogBuilder builder = new DialogBuilder(context);
        CustomDialog dialog = builder.setWidth(dimensionPixelSize).setTitle(R.string.durec_setting_shake_to_stop).setView(view).setCloseButtonVisible(true).setCancelable(true).create();
        // Touching outside does not close the dialog; setCancelable(true) above still lets the
        // back key cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // However the dialog is dismissed, the sensor listener registered above or by the switch
        // is removed.
        dialog.setOnDismissListener(new ShakeDialogDismissListener(this));
        dialog.show();
    }

    final void registerSensor() {
        ShakeDetector.register(new ShakeSensorCallback(this));
    }

    final void unregisterSensor() {
        // Removes by the same tag that ShakeSensorCallback.getTag returns.
        ShakeDetector.unregister("sensor_key_setting");
    }

    static void reportSettingsEvent(String key, String label) {
        // The returned instance is unused; reportLabelEvent is called statically.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", key, label);
    }

}
