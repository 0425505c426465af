package com.talrario.screen.recorder.main.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

/**
 * 本地视频播放页. The intent carries the video path and where the player was opened from
 * ("notification", "dialog", "localVideo", ...); playback-end sharing is offered only for the first
 * two.
 */
public class PlayerActivity extends ReportingActivity {

    LocalVideoPlayerView videoView;
    String videoPath;
    String from;
    /**
     * Set when the user leaves for the editor.
     */
    boolean rated;
    /**
     * A share dialog is open; no second one is offered at playback end.
     */
    boolean shareInProgress;
    /**
     * Whether playback was running when the delete prompt opened.
     */
    boolean wasPlaying;
    private DeleteVideoReceiver deleteReceiver;

    public static void launch(Context context, String path, String from) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getActivityAlias() {
        return "PlayerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_player_activity);
        videoView = findViewById(R.id.player_video_view);
        deleteReceiver = new DeleteVideoReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver,
                new IntentFilter("com.talrario.screen.recorder.action.DELETE_VIDEO"));
        // The video size is read off the UI thread.
        TaskRunner.execute(new IntentLoader(this, getIntent()));
    }

    final void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        videoPath = intent.getStringExtra("path");
        from = intent.getStringExtra("from");
    }

    /**
     * Landscape for a video wider than high, portrait otherwise.
     */
    final void setOrientation(int width, int height) {
        setRequestedOrientation(width > height ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Binds the controls and starts playing the parsed path.
     */
    final void bindControlsAndPlay() {
        videoView.setOnBackClickListener(new FinishClickListener(this));
        videoView.setOnCutClickListener(new CloseClickListener(this));
        videoView.setOnShareClickListener(new ShareClickListener(this));
        videoView.setOnDeleteClickListener(new DeleteClickListener(this));
        videoView.setOnCompletionListener(new PlaybackEndListener(this));
        videoView.setOnErrorListener(new PlayErrorCallback(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        AnalyticsReporter.reportLabelEvent("local_details", "play", from);
    }

    /**
     * The dialog's button only closes it; closing it in any way finishes the player.
     */
    final void showLocalPlayError(int what) {
        if (isFinishing()) {
            return;
        }
        new DialogBuilder(this)
                .setMessage(R.string.durec_play_video_error)
                .setPositiveButton(android.R.string.ok, new DismissClickListener(this))
                .setOnDismissListener(new DismissListener(this))
                .show();
    }

    /**
     * Plays on after a cancelled share, which paused the video.
     */
    final void resumePlayback() {
        videoView.resume();
    }

    final void reportLocalDelete() {
        AnalyticsReporter.reportLabelEvent("local_details", "delete", "player");
    }

    final void reportLocalDeleteSuccess() {
        AnalyticsReporter.reportLabelEvent("local_details", "delete_ok", "player");
    }

    final void reportLocalDeleteFail() {
        AnalyticsReporter.reportLabelEvent("local_details", "delete_fail", "player");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
