/*
 * Binds one audio row and drives the shared AudioPlayer singleton and the download flow for it. A
 * play tap goes through handlePlayClick and a tap on the add button goes through
 * handleDownloadClick. Both may first ask the user through a confirmation dialog whose listener
 * classes call back into playMusic or startDownload. The player reports back through the
 * AudioPlayerCallback methods, which swap the play icon and spinner. Download results arrive
 * through onDownloadSuccess, onDownloadFailed, resetDownloadState and updateDownloadProgress. Each
 * download start broadcast is paired with an end broadcast from one of these result methods, and
 * most steps also send an analytics event.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.fragment.MusicPickerFragment;
import com.talrario.screen.recorder.main.picture.picker.fragment.OnlineMusicFragment;
import com.talrario.screen.recorder.main.picture.picker.callback.OnlineMusicFileManager;
import com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayer;
import com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback;
import com.talrario.screen.recorder.main.picture.picker.widget.PlayerState;
import com.talrario.screen.recorder.net.download.FileDownloadTask;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

public class AudioViewHolder extends BaseViewHolder implements View.OnClickListener, AudioPlayerCallback {
    /**
     * Static, so one timestamp is shared by every audio row, and a play tap on any row within 300
     * ms of another accepted tap is dropped.
     */
    private static long lastClickTime = 0;
    private ProgressBar playLoading;
    ProgressBar addLoading;
    private TextView nameView;
    ImageView playButton;
    ImageView addButton;
    private ProgressBar downloadProgress;
    AudioItem music;
    /**
     * Adapter position from the last bind, used in play analytics keys and passed to audioListener
     * when a download finishes.
     */
    int position2;
    private AudioPlayer player;
    /**
     * Captured in bind; the network checks, dialogs and broadcasts rely on it, so bind must run
     * before any click or callback.
     */
    Context context;

    public AudioViewHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.audio_name);
        this.playButton = view.findViewById(R.id.audio_play);
        this.addButton = view.findViewById(R.id.audio_add);
        this.playLoading = view.findViewById(R.id.audio_play_loading);
        this.addLoading = view.findViewById(R.id.audio_add_loading);
        this.downloadProgress = view.findViewById(R.id.audio_download);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder
    public void bind(MediaEntity mediaEntity, int position) {
        // The base bind runs first so the inherited state it sets is ready before this row's own
        // views are updated.
        super.bind(mediaEntity, position);
        this.itemView.setOnClickListener(new AudioItemClickListener(this));
        this.context = this.itemView.getContext();
        this.music = (AudioItem) mediaEntity;
        // The same player instance serves all rows, so only the path it is currently handling
        // decides which row shows play state.
        this.player = AudioPlayer.getInstance();
        this.position2 = position;
        // isSelected is set to true by onDownloadSuccess, so rows not yet marked that way show the
        // progress bar reset to 0 for a future download.
        if (!this.music.isSelected()) {
            this.downloadProgress.setVisibility(View.VISIBLE);
            this.downloadProgress.setProgress(0);
        } else {
            this.downloadProgress.setVisibility(View.GONE);
        }
        this.nameView.setText(((AudioItem) mediaEntity).getName());
        this.addLoading.setVisibility(View.GONE);
        this.playButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        // Views are recycled, so the play icon must be rebuilt from the player's live state rather
        // than left from the previous item.
        updatePlayState(this.music);
    }

    private void updatePlayState(AudioItem audioItem) {
        // Only the row whose path the player is handling re-registers as callback, which keeps a
        // rebound row receiving player events.
        if (this.player.isCurrent(audioItem.getPath())) {
            Logger.info("AudioViewHolder", "current play is :" + audioItem.getName());
            this.player.setCallback(audioItem.getPath(), this);
            PlayerState state = AudioPlayer.getInstance().getState();
            Logger.info("AudioViewHolder", "current play state is :" + state);
            // PREPARED shows the spinner, PLAYING shows the pause icon, and every other state
            // falls back to the play icon.
            if (state == PlayerState.PREPARED) {
                switchViews(this.playButton, this.playLoading, true);
                return;
            } else if (state == PlayerState.PLAYING) {
                this.playButton.setImageResource(R.drawable.durec_music_select_pause_selector);
                return;
            } else {
                this.playButton.setImageResource(R.drawable.durec_music_select_play_selector);
                return;
            }
        }
        // Any row that is not the current one is reset to the idle play icon with the spinner
        // hidden.
        switchViews(this.playButton, this.playLoading, false);
        this.playButton.setImageResource(R.drawable.durec_music_select_play_selector);
    }

    private void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Reuses the emoji dialog layout, hiding its title and filling in the icon and message, so
        // one layout serves both network prompts.
        View inflate = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        inflate.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((ImageView) inflate.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
        ((TextView) inflate.findViewById(R.id.emoji_message)).setText(message);
        new DialogBuilder(context).setView(inflate).setPositiveButton(R.string.durec_common_confirm, positiveListener).setNegativeButton(R.string.durec_common_cancel, negativeListener).setCancelable(true).show();
    }

    void playMusic(AudioItem audioItem) {
        // The callback is registered before prepare so that onPreparing and the later events reach
        // this row.
        this.player.setCallback(audioItem.getPath(), this);
        this.player.prepare(audioItem.getPath());
    }

    /**
     * Shows exactly one of the two views; for example, true hides the button and shows the
     * spinner. The Boolean is unboxed, so null would throw.
     */
    final void switchViews(View view, View loadingView, Boolean showLoading) {
        loadingView.setVisibility(showLoading.booleanValue() ? View.VISIBLE : View.GONE);
        view.setVisibility(!showLoading.booleanValue() ? View.VISIBLE : View.GONE);
    }

    void startDownload(AudioItem audioItem) {
        // The add button is hidden behind its spinner until updateDownloadProgress or a result
        // method swaps it back.
        switchViews(this.addButton, this.addLoading, true);
        this.player.play(audioItem.getPath(), new MusicDownloadCallback(this));
        // Each start broadcast is matched by an end broadcast from onDownloadSuccess,
        // onDownloadFailed or resetDownloadState.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_START"));
    }

    final FileDownloadTask createDownloadRequest() {
        // The target file comes from OnlineMusicFileManager by item name, the source is the item's
        // path, and MusicDownloadListener receives the task's events.
        return new FileDownloadTask(OnlineMusicFileManager.getInstance().getSavedFilePath(this.music.getName()), this.music.getPath(), "MusicPickerFragment", new MusicDownloadListener(this));
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder, android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.addButton) {
            handleDownloadClick();
        } else if (view == this.playButton) {
            handlePlayClick();
        }
    }

    private void handleDownloadClick() {
        // The event is reported before any checks, so refused or offline taps are counted too.
        reportDownloadEvent();
        // Items not yet marked selected go through the network checks; selected ones skip straight
        // to MusicSelectCallback.
        if (!this.music.isSelected()) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                // The download starts directly unless the coarse network type is 4 and the shared
                // OnlineMusicFragment.initialized flag is still false; in that case the user is
                // asked first.
                if (NetworkUtils.getCoarseNetworkType(this.context) != 4 || OnlineMusicFragment.initialized) {
                    startDownload(this.music);
                    return;
                }
                showConfirmDialog(this.context, this.context.getString(R.string.durec_mobile_network_download_prompt), new DownloadConfirmListener(this), new MusicCancelListener(this));
                reportEvent("musicdown_nowifi", null);
                return;
            }
            ToastUtils.showShort(R.string.durec_fail_download_music);
            // The reason "3" is appended to the failure key, for example "local_song.mp3_3".
            reportDownloadFailure(String.valueOf(3));
            return;
        }
        String path = this.music.getPath();
        this.player.play(path, new MusicSelectCallback(this, path));
    }

    private void handlePlayClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that come less than 300 ms after the previous one
        if (currentTimeMillis - lastClickTime < 300) {
            Logger.info("AudioViewHolder", "click frequently!");
            return;
        }
        lastClickTime = currentTimeMillis;
        // The path check runs before playMusic changes anything, so it tells apart a stop on the
        // current item from a new play.
        if (this.player.isCurrent(this.music.getPath())) {
            reportStopEvent();
        } else {
            reportPlayEvent();
        }
        if (!this.music.isSelected()) {
            // An item the player already holds needs no network check, because playMusic on it
            // only re-registers and re-prepares the same path.
            if (this.player.isCurrent(this.music.getPath())) {
                playMusic(this.music);
            } else if (NetworkUtils.isNetworkAvailable(this.context)) {
                if (NetworkUtils.getCoarseNetworkType(this.context) != 4 || OnlineMusicFragment.initialized) {
                    playMusic(this.music);
                    return;
                }
                showConfirmDialog(this.context, this.context.getString(R.string.durec_mobile_network_play_prompt), new PlayConfirmListener(this), new PlayCancelListener(this));
                reportEvent("musicplay_nowifi", null);
            } else {
                ToastUtils.showShort(R.string.durec_fail_play_music);
                reportPlayFailure(String.valueOf(3));
            }
        } else {
            playMusic(this.music);
        }
    }

    void onDownloadSuccess(String path) {
        // The item is updated in place with the local path, and from then on bind and the click
        // handlers treat it as selected.
        this.music.setPath(path);
        this.music.setSelected(true);
        this.music.setName(FileUtils.getFileName(path));
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END"));
        // The selection is saved and passed on only when a listener is attached; the success
        // report and background task run in every case.
        if (this.audioListener != null) {
            AppSettings.setSelectedMusicName(OnlineMusicFileManager.getInstance().extractFileName(path));
            this.audioListener.onItemSelected(this.position2, this.music);
            reportEvent("music_select_suc", MusicPickerFragment.ONLINE_TAG);
        }
        reportEvent("musicdown_success", "online");
        runBackgroundTask(path);
    }

    private void runBackgroundTask(String path) {
        // TaskRunner runs FileUtils.processFile on the new file through MusicPathRunnable, away
        // from the calling thread.
        TaskRunner.execute(new MusicPathRunnable(this, path));
    }

    void onDownloadFailed(String message) {
        // The add button is restored and the bar reset so the user can retry; this path also shows
        // a toast and reports the failure.
        switchViews(this.addButton, this.addLoading, false);
        this.downloadProgress.setProgress(0);
        ToastUtils.showShort(R.string.durec_fail_download_music);
        reportDownloadFailure(message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END"));
    }

    /**
     * Same view reset and end broadcast as onDownloadFailed, but with no toast or failure report.
     */
    final void resetDownloadState() {
        switchViews(this.addButton, this.addLoading, false);
        this.downloadProgress.setProgress(0);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END"));
    }

    void updateDownloadProgress(int progress) {
        // Progress of 0 or below is ignored, so the spinner stays until the first positive value,
        // and then the bar takes over from it.
        if (progress > 0) {
            switchViews(this.addButton, this.addLoading, false);
            ProgressBar progressBar = this.downloadProgress;
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback
    public void onPreparing() {
        Logger.info("AudioViewHolder", "player prepared." + this.music.getName());
        // Shows the spinner in place of the play button until onStart, onStop, onComplete or
        // onError restores it.
        switchViews(this.playButton, this.playLoading, true);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback
    public void onStart() {
        Logger.info("AudioViewHolder", "player start." + this.music.getName());
        switchViews(this.playButton, this.playLoading, false);
        this.playButton.setImageResource(R.drawable.durec_music_select_pause_selector);
        // The success event is reported on each start, which includes restarts of the same item.
        reportEvent("musicplay_success", MusicPickerFragment.ONLINE_TAG);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback
    public void onStop() {
        Logger.info("AudioViewHolder", "player stop." + this.music.getName());
        switchViews(this.playButton, this.playLoading, false);
        this.playButton.setImageResource(R.drawable.durec_music_select_play_selector);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback
    public void onComplete() {
        Logger.info("AudioViewHolder", "player complete." + this.music.getName());
        switchViews(this.playButton, this.playLoading, false);
        this.playButton.setImageResource(R.drawable.durec_music_select_play_selector);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayerCallback
    public void onError(String message, int code) {
        Logger.info("AudioViewHolder", "player error." + this.music.getName());
        switchViews(this.playButton, this.playLoading, false);
        this.playButton.setImageResource(R.drawable.durec_music_select_play_selector);
        // Codes 2 and 7 show no toast, 8 shows the download failure toast, and any other code
        // shows the unsupported music toast. All codes are reported.
        if (code == 2 || code == 7 || code == 8) {
            if (code == 8) {
                ToastUtils.showShort(R.string.durec_fail_download_music);
            }
        } else {
            ToastUtils.showShort(R.string.durec_nonsupport_music);
        }
        reportPlayFailure(String.valueOf(code));
        StringBuilder sb = new StringBuilder();
        sb.append("pick music error:");
        sb.append(code);
        sb.append("_");
        AudioItem audioItem = this.music;
        // Example: code 5 with path /a.mp3 gives the label "pick music error:5_/a.mp3"; a null
        // item leaves the path part empty.
        sb.append(audioItem != null ? audioItem.getPath() : "");
        reportPlayError(sb.toString());
    }

    private void reportPlayEvent() {
        // getInstance is called only for its side effect; the report itself goes through a static
        // method.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "music_select_play", buildPlayReportKey());
    }

    private void reportStopEvent() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "music_select_stop", (String) null);
    }

    private void reportDownloadEvent() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "music_select", buildPlayReportKey());
    }

    void reportEvent(String action, String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", action, label);
    }

    private String buildPlayReportKey() {
        // Example: an online tag with category "pop" at position 3 gives "online_pop_3"; any other
        // tag gives "local_3".
        boolean isOnline = TextUtils.equals(MusicPickerFragment.ONLINE_TAG, "online");
        return (isOnline ? "online" : "local") + ((isOnline ? "_" + OnlineMusicFragment.currentCategory : "") + "_" + this.position2);
    }

    private void reportDownloadFailure(String reason) {
        reportEvent("musicdown_fail", buildReportKey() + "_" + reason);
    }

    private void reportPlayFailure(String reason) {
        reportEvent("musicplay_fail", buildReportKey() + "_" + reason);
    }

    private void reportPlayError(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "play_audio_error", label);
    }

    private String buildReportKey() {
        // Compares against "online_music" and ends with the item's name, so an online item in
        // category "pop" named "a.mp3" gives "online_pop_a.mp3".
        boolean isOnline = TextUtils.equals(MusicPickerFragment.ONLINE_TAG, "online_music");
        return (isOnline ? "online" : "local") + ((isOnline ? "_" + OnlineMusicFragment.currentCategory : "") + "_" + this.music.getName());
    }
}
