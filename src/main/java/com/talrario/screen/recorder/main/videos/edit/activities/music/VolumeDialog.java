/*
 * Dialog for setting the volume of the video's own audio with a seek bar from 0 to 200, where
 * progress is volume times 100, so 1.0 starts at 100. Calling show does not open it directly: it
 * posts PlayTask to the UI thread, and showLoaded later calls the real show. An AudioVolumePlayer
 * plays the audio, and its error and completion listeners and the seek listener get this dialog.
 * Preview, confirm and dismiss are handled by listener classes that get this dialog.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class VolumeDialog extends CustomDialog {

    /**
     * Holds the media path given to the constructor, not a display title.
     */
    String title;
    SeekBar volumeSeekBar;
    AudioControl callback;
    float initialVolume;
    AudioVolumePlayer volumeController;

    public VolumeDialog(Context context, String path, float initialVolume, AudioControl callback) {
        super(context);
        this.title = path;
        this.callback = callback;
        this.initialVolume = initialVolume;
        View view = LayoutInflater.from(context).inflate(R.layout.durec_volume_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initSeekBar(view);
        addContent(view);
        setTitle(R.string.durec_common_volume);
        setCloseButtonVisible(true);
        setCancelable(true);
        setNegativeButton(R.string.durec_common_preview, new PlayToggleListener(this));
        setPositiveButton(R.string.durec_common_confirm, new ProgressConfirmListener(this));
        setOnDismissListener(new PlayerDismissListener(this));
        setCanceledOnTouchOutside(true);
    }

    private void initSeekBar(View view) {
        volumeController = new AudioVolumePlayer();
        volumeController.setOnErrorListener(new PreparedErrorListener(this));
        volumeController.setOnCompletionListener(new MediaReadyListener(VolumeDialog.this));
        volumeSeekBar = view.findViewById(R.id.seekbar);
        volumeSeekBar.setMax(200);
        // Example: 1.5 becomes progress 150. A value above 2.0 is beyond the bar's range of 200.
        volumeSeekBar.setProgress((int) (initialVolume * 100));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    @Override
    public void show() {
        TaskRunner.runOnUiThread(new PlayTask(VolumeDialog.this));
    }

    /**
     * Shows the dialog itself, once PlayTask has loaded the audio.
     */
    void showLoaded() {
        super.show();
    }
}
