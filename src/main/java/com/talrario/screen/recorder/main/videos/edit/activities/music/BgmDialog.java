/*
 * Dialog for picking and previewing background music over a video's own audio. The constructor
 * copies the incoming AudioTrack2 values into fields, inflates the layout and wires each button
 * and control to a small listener class. Those listener classes hold this dialog and read or write
 * its package-private fields (players, ranges, volumes) directly. previewPlayer plays the music,
 * and bgmPlayer plays audioPath only when hasMusic is true. The overridden show defers the real
 * display to showDialog. Confirm reports the chosen volumes, loop flag and range through
 * EditorCallback.onRangeChanged.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.talrario.screen.recorder.main.player.bgm.BgmPlayer;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.DelayedMessageTask;
import com.talrario.screen.recorder.utils.DelayedTaskScheduler;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.List;

public class BgmDialog extends CustomDialog{
    private View audioItemView;
    private SwitchButton loopSwitch;
    SeekBar musicSeekBar;
    SeekBar audioSeekBar;
    BgmPlayer previewPlayer;
    AudioVolumePlayer bgmPlayer;
    BgmRangePanel rangePanel;
    /**
     * Runs rangeTicker repeatedly while a preview with bgmPlayer is running; PreviewClickListener
     * schedules it and cancels it.
     */
    DelayedTaskScheduler handler =new DelayedTaskScheduler();
    /**
     * Keeps bgmPlayer's playback speed matched to the video segments during preview; both
     * constructor delays are 200.
     */
    DelayedMessageTask rangeTicker=new PreviewSyncTask(this,200,200);
    String musicPath;
    /**
     * Play range for bgmPlayer during preview, taken from the track's positionLeft and
     * positionRight.
     */
    Pair<Integer,Integer> musicRange;
    /**
     * With looping on, preview plays bgmPlayer from musicRange.first to musicRange.first plus this
     * length.
     */
    int loopLength;
    boolean loopEnabled;
    float audioVolume;
    float musicVolume;
    /**
     * Music range chosen in rangePanel; captureRange refreshes it before preview and confirm use
     * it.
     */
    Pair<Integer,Integer> selectedRange;
    /**
     * When false, bgmPlayer stays null, so every use of bgmPlayer checks for null first.
     */
    boolean hasMusic;
    String audioPath;
    List<SpeedItem> segments;
    EditorCallback listener;

    public BgmDialog(Context context, String videoPath, float videoVolume, List<SpeedItem> segments, boolean hasAudio,
                     int loopDuration, AudioTrack2 bgm, EditorCallback listener) {
        super(context);
        this.audioPath=videoPath;
        this.audioVolume=videoVolume;
        this.segments=segments;
        this.hasMusic=hasAudio;
        this.loopLength=loopDuration;
        musicPath= bgm.musicPath;
        // The int casts drop any fractional part of the stored positions.
        musicRange=new Pair<>((int)bgm.positionLeft, (int)bgm.positionRight);
        selectedRange=new Pair<>((int)bgm.musicStartTime, (int)bgm.musicEndTime);
        musicVolume=bgm.musicVolume;
        loopEnabled=bgm.looper;
        this.listener=listener;

        setWidth(context.getResources().getDimensionPixelSize(R.dimen.durec_bgm_dialog_width));

        View view = LayoutInflater.from(context).inflate(R.layout.durec_bgm_dialog, null);
        // Inflating with a null parent gives the root view no layout params, so they are set here
        // before the view is added.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        addContent(view);
        bindViews(view);

        setTitle(R.string.durec_background_music);
        setCloseButtonVisible(true);
        setCanceledOnTouchOutside(true);
        setNegativeButton(R.string.durec_common_preview,new PreviewClickListener(this));
        setPositiveButton(R.string.durec_common_confirm,new ConfirmClickListener(this));
        setOnDismissListener(new DismissHandler(this));
    }

        /**
         * Runs from the constructor after every field is copied, because the players and controls
         * are initialised from those values.
         */
        private void bindViews(View dialogView) {
        audioItemView=dialogView.findViewById(R.id.bgm_audio_item);
        musicSeekBar = dialogView.findViewById(R.id.bgm_music_seekbar);
        audioSeekBar = dialogView.findViewById(R.id.bgm_audio_seekbar);
        loopSwitch = dialogView.findViewById(R.id.bgm_loop_switch);
        // Set before the listener is attached, so restoring the saved state does not fire
        // ToggleListener.
        loopSwitch.setChecked(loopEnabled);
        rangePanel = dialogView.findViewById(R.id.bgm_range_panel);

        initPlayer();
        initMusicPlayer();

        // A maximum of 200 with progress = volume × 100 lets volume range from 0.0 to 2.0; for
        // example, 0.75 gives progress 75, and ConfirmClickListener divides by 100 to get it back.
        musicSeekBar.setMax(200);
        musicSeekBar.setProgress((int)(musicVolume *100));
        musicSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));

        audioSeekBar.setMax(200);
        audioSeekBar.setProgress((int)(audioVolume*100));
        audioSeekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));

        loopSwitch.setOnCheckedChangeListener(new ToggleListener(this));

        // The data source is set first because setAudioVolume does nothing until the panel has a
        // prepared player.
        rangePanel.setDataSource(musicPath);
        rangePanel.setAudioVolume(musicVolume);
        if (selectedRange !=null){
            rangePanel.setRange(selectedRange);
        }
    }
    private void initPlayer() {
        previewPlayer = new BgmPlayer();
        previewPlayer.setVolume(musicVolume);
        previewPlayer.setLooping(loopEnabled);
        previewPlayer.setStateListener(new PlaybackCompleteListener(this));
    }
    private void initMusicPlayer() {
        if (hasMusic){
            bgmPlayer=new AudioVolumePlayer();
            bgmPlayer.setOnCompletionListener(new CompletionListener(this));
            bgmPlayer.setOnErrorListener(new ErrorDialogListener(this));
        }
    }

    /**
     * Called when preview music completes; it pauses only the players that are playing, then posts
     * EnablePreviewTask through TaskRunner.
     */
    final void stopPlayback() {
        if (previewPlayer.isPlaying()) {
            previewPlayer.pause();
        }
        if (bgmPlayer!=null && bgmPlayer.isPlaying()){
            bgmPlayer.pause();
        }
        TaskRunner.post(new EnablePreviewTask(this));
    }

    /**
     * Reads the panel's current left and right cursor values into a new Pair.
     */
    final void captureRange() {
        selectedRange =rangePanel.getRange();
    }
    void setPanelVisible(boolean visible) {
        if (visible) {
            audioItemView.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the audio item from the layout, so the dialog shrinks instead of
            // leaving a gap.
            audioItemView.setVisibility(View.GONE);
        }
    }
    /**
     * Pauses both players and returns the preview button and range panel to their idle state.
     */
    public void stopPreview() {
        if (bgmPlayer!=null)bgmPlayer.pause();
        if (previewPlayer!=null)previewPlayer.pause();
        setNegativeButtonText(R.string.durec_common_preview);
        rangePanel.setEnabled(true);
    }
    // Players are prepared on a worker thread; the dialog is shown afterwards.
    @Override
    public void show() {
        new Thread(new BgmDialogShowTask(this),"BGM Thread").start();
    }

    /**
     * Calls the base show directly, skipping the overridden show that would start another
     * preparation thread.
     */
    void showDialog() {
        super.show();
    }
}
