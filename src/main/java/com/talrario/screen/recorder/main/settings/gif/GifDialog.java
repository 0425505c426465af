/*
 * Builds and shows the dialog that adjusts GIF delay and quality. showGifDialog inflates the
 * layout, labels the four adjust buttons, and seeds each seek bar and value label from
 * GifSettings. It then attaches DelaySeekListener and QualitySeekListener, which write back to
 * GifSettings when a drag ends and call postValue to refresh their label. postValue does not set
 * text directly; it hands the update to TaskRunner as a SetTextRunnable.
 */
package com.talrario.screen.recorder.main.settings.gif;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gif.GifSettings;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class GifDialog {
    public void showGifDialog(final Fragment fragment) {
        Activity activity = fragment.getActivity();
        // The fragment must be attached to an activity, since the activity is dereferenced here
        // and is also used to build the dialog.
        Context context = activity.getApplicationContext();

        View content = LayoutInflater.from(context).inflate(R.layout.durec_gif_delay_quality_dialog, null);

        TextView gifDelayDecrease = content.findViewById(R.id.gif_delay_reduce);
        gifDelayDecrease.setText("- 延迟");
        TextView gifDelayIncrease = content.findViewById(R.id.gif_delay_increase);
        gifDelayIncrease.setText("+ 延迟");
        TextView gifQualityDecrease = content.findViewById(R.id.gif_quality_reduce);
        gifQualityDecrease.setText("- 质量");
        TextView gifQualityIncrease = content.findViewById(R.id.gif_quality_increase);
        gifQualityIncrease.setText("+ 质量");
        TextView gifDelayValue = content.findViewById(R.id.gif_delay_seekbar_value);
        TextView gifQualityValue = content.findViewById(R.id.gif_quality_seekbar_value);
        SeekBar gifDelaySeekBar = content.findViewById(R.id.gif_delay_seekbar);
        SeekBar gifQualitySeekBar = content.findViewById(R.id.gif_quality_seekbar);

        // Example: a stored delay of 300 and quality of 10 put the bars at 200 and 5, and the
        // labels show 300 and 10.
        final int gifDelay = GifSettings.getDelay();
        final int gifQuality = GifSettings.getQuality();
        // Seek bars start at zero; delay is offset by 100 and quality by 5
        gifDelaySeekBar.setProgress(gifDelay - 100);
        gifQualitySeekBar.setProgress(gifQuality - 5);
        // Labels show the stored values themselves, not the offset bar positions.
        postValue(gifDelayValue, gifDelay);
        postValue(gifQualityValue, gifQuality);
        // Listeners are attached only after the initial progress is set; each reads the bar's
        // position when the finger lifts, so a touch without a move keeps the stored value.
        gifDelaySeekBar.setOnSeekBarChangeListener(new DelaySeekListener(this, gifDelayValue));
        gifQualitySeekBar.setOnSeekBarChangeListener(new QualitySeekListener(this, gifQualityValue));

        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.durec_gif_delay_quality_dialog_width);
        // The width comes from a dimension resource. The close button is shown, and touching
        // outside does not cancel (set below), so closing relies on that button or other dialog
        // dismissal.
        CustomDialog dialog = new DialogBuilder(activity).setWidth(width)
                .setTitle("调整GIF图片的延迟和质量").setView(content).setCloseButtonVisible(true).create();
        dialog.setCanceledOnTouchOutside(false);
        // The attached listener does nothing, so closing the dialog triggers no extra work;
        // settings were already saved when each drag ended.
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
    }

    /**
     * Shared by showGifDialog and both seek listeners. The text changes when TaskRunner runs the
     * posted SetTextRunnable, not as part of this call.
     */
    final void postValue(TextView valueView, int value) {
        TaskRunner.post(new SetTextRunnable(this, valueView, value));
    }
}
