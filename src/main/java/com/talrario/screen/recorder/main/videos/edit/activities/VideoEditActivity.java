/*
 * Main video edit screen. It sets up a shared edit session for the chosen video, shows a list of
 * tools and opens a separate screen for each tool by id. The local editorState copy is written
 * back through EditSessionManager.applySession and reread in onResume, so this screen and the tool
 * screens meet in that shared session. The player duration, stored in onPlayerPrepared, is the
 * reference for deciding whether trim or cut ranges differ from the whole video. Saving goes
 * through confirmEdit, which hands the session, the VideoEditor built in isValidVideo and the
 * progress view to TrimTaskLauncher.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.TrimTaskLauncher;
import com.talrario.screen.recorder.main.videos.edit.VideoEditor;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.WaterMarkInfo;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionEditorFragment;
import com.talrario.screen.recorder.main.videos.edit.activities.crop.VideoCropActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.AddIntroOutroActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.TemplateFileManager;
import com.talrario.screen.recorder.main.videos.edit.activities.music.AddBgMusicActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.picture.BackgroundPictureActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.rotate.RotateVideoActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.speed.SpeedVideoActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.trim.TrimEditHelper;
import com.talrario.screen.recorder.main.videos.edit.activities.trim.VideoTrimActivity;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.ui.RenderOverlayView;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.List;
import java.util.Map;

public class VideoEditActivity extends BaseVideoEditActivity implements ToolClickListener {

    /**
     * Save progress overlay built in setupProgressView. While it is visible, back, destroy and
     * resume handling treat a save as running.
     */
    private ShareCuttingView progressView;
    /**
     * Local copy of the shared edit session. Changes take effect in the shared session only once
     * passed to EditSessionManager.applySession.
     */
    EditSession editorState;
    /**
     * Player duration, 0 until onPlayerPrepared runs. Ranges are compared against it, so before
     * preparation a range of 0 to 0 counts as untouched.
     */
    private long videoDuration;
    /**
     * Records where the screen is returning from. Index 1 is set before any tool opens and -1
     * after each onResume, and getResumeMode maps these values to a mode.
     */
    IndexHolder backState = new IndexHolder();
    RecyclerView toolsList;
    /**
     * Half the screen width in pixels, used as the target x when scrollToView centers a tapped
     * tool.
     */
    private int halfScreenWidth;
    /**
     * Render names handed to the player in onPlayerReady.
     */
    String[] renderNames = new String[]{"BGMRender", "SubtitleRender", "BackgroundRender", "CropRender", "RotateRender"};
    /**
     * Video size, 0 until assigned. openBackgroundPicture only allows width <= height, so with
     * both still 0 the picture tool opens.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Editor built in isValidVideo. It stays null if construction threw, which makes the video
     * count as invalid.
     */
    VideoEditor editProject;

    public VideoEditActivity() {
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is skipped if the activity is already finishing after super.onCreate.
        if (!isFinishing()) {
            // Clearing first makes the copy below start from an emptied manager rather than a
            // session left over from earlier.
            EditSessionManager.clear();
            // The session is filled and saved before any view is built, because addWatermarkOverlay reads
            // editorState.watermark to decide on the overlay.
            editorState = EditSessionManager.copySession();
            editorState.source = getVideoPath();
            // Only sources that MediaProvider does not report as premium get a visible watermark
            // entry.
            if (!MediaProvider.isPremium(getVideoPath())) {
                editorState.watermark = new WaterMarkInfo();
                editorState.watermark.show = true;
            }
            EditSessionManager.applySession(editorState);
            // For example, a screen 1080 px wide gives 540.
            halfScreenWidth = ScreenUtils.getScreenWidth(VideoEditActivity.this) / 2;
            setToolContent(createToolsList());
            initViews();
            setupProgressView();
            addWatermarkOverlay();
            TrimEventLogger.trackEditPage();
            // Templates loaded here are released in onDestroy.
            TemplateFileManager.getInstance().loadTemplates();
        }
    }

    // Jumps to the last tool, then scrolls back to the first one as a hint
    private void scrollToItem(int position) {
        // The jump and return happen only while the hint flag is set. ScrollToStartTask clears the
        // flag after 1000 ms, so later opens skip the hint.
        if (AppSettings.isScrollHintShown()) {
            // Called with the list size, so with nine tools it jumps to index 8, the last one.
            toolsList.scrollToPosition(position - 1);
            TaskRunner.postDelayed(new ScrollToStartTask(this), 1000);
        }
    }

    /**
     * Builds the tool list in provider order, with this activity as the adapter's listener, so
     * taps arrive in onToolClick with the provider ids.
     */
    private View createToolsList() {
        toolsList = new RecyclerView(this);
        toolsList.setLayoutManager(new SmoothLinearLayoutManager(this, this, 0, false));
        List<Map<String, Object>> itemsList = ToolItemsProvider.buildToolList();
        toolsList.setAdapter(new TabAdapter(itemsList, this));
        scrollToItem(itemsList.size());
        return toolsList;
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        // Turns on the renders named in renderNames for this player.
        player.enableRenders(renderNames);
    }

    @Override
    protected void applyTimeRenderFlags() {
        getPlayer().setTimeRenderFlags(30);
    }

    @Override
    protected boolean acceptsIntent(Intent intent) {
        // Always accepts the launch after reporting the mapped entry source.
        reportEnter(mapSourceName(intent.getStringExtra("from")));
        return true;
    }

    private void initViews() {
        EditVideoPlayer videoPlayer = getPlayer();
        videoPlayer.setOverlayAnchored(true);
        // The full-screen button listener and the view size listener both receive this activity.
        videoPlayer.setOnShowFullScreenClickListener(new WaterMarkClickListener(this, videoPlayer));
        videoPlayer.addViewSizeListener(new VideoSizeListener(this));
    }

    private void setupProgressView() {
        progressView = new ShareCuttingView(this);
        progressView.setProgressText(R.string.durec_share_saving);
        progressView.setOnCancelClickListener(new ShowControlsClickListener(this));
        // The overlay starts hidden; showing it is what marks a save in progress for back, destroy
        // and resume handling.
        progressView.hide();
        // A high Z keeps the progress overlay above the other children of the root view.
        progressView.setZ(100.0f);
        getRootView().addView(progressView);
    }

    private void addWatermarkOverlay() {
        // Only added when onCreate set a visible watermark, which happens for non-premium sources.
        if (editorState.watermark != null && editorState.watermark.show) {
            RenderOverlayView overlayView = new RenderOverlayView(this);
            overlayView.setOnWaterMarkCloseClickListener(new WatermarkCloseListener(this, overlayView));
            overlayView.setOverlayAnchored(true);
            getPlayer().addOverlayView(overlayView);
        }
    }

    @Override
    public void onToolClick(int itemId, int position, View clickItem) {
        // The tapped item is centered first, whatever tool it is; an unknown id then does nothing
        // more.
        scrollToView(clickItem);
        switch (itemId) {
            case 1000:
                // Every branch sets index 1 before opening its tool, so getResumeMode returns 1
                // when this screen comes back.
                backState.index = 1;
                // Trim (1000) and remove-middle (1001) go through checkAndOpenTrim with edit types
                // 1 and 0, which may ask before an existing range is discarded.
                checkAndOpenTrim(1);
                break;
            case 1001:
                backState.index = 1;
                checkAndOpenTrim(0);
                break;
            case 1002:
                backState.index = 1;
                AddBgMusicActivity.launch(this, getVideoPath());
                TrimEventLogger.trackAction("music_tab");
                break;
            case 1003:
                backState.index = 1;
                CaptionEditorFragment.launch(this, getVideoPath());
                TrimEventLogger.trackAction("subtitle_tab");
                break;
            case 1004:
                backState.index = 1;
                // Background picture has its own orientation check instead of opening directly.
                openBackgroundPicture();
                break;
            case 1005:
                backState.index = 1;
                VideoCropActivity.start(this, getVideoPath());
                TrimEventLogger.trackAction("crop_tab");
                break;
            case 1006:
                backState.index = 1;
                RotateVideoActivity.start(this, getVideoPath());
                TrimEventLogger.trackAction("rotate_tab");
                break;
            case 1007:
                backState.index = 1;
                SpeedVideoActivity.start(this, getVideoPath());
                TrimEventLogger.trackAction("speed_tab");
                break;
            case 1008:
                backState.index = 1;
                AddIntroOutroActivity.launch(this, getVideoPath());
                TrimEventLogger.trackAction("introoutro_tab");
                break;
        }
    }

    private void scrollToView(View clickItem) {
        if (clickItem != null) {
            Rect viewRect = new Rect();
            clickItem.getGlobalVisibleRect(viewRect);
            // Computes the item center x from its on-screen right edge. For example, right 900 and
            // width 200 give 800, and with halfScreenWidth 540 the list scrolls by 260.
            int itemCenter = viewRect.right - clickItem.getWidth() / 2;
            int scrollDx = itemCenter - halfScreenWidth;
            // The scroll is skipped when the list cannot move in that direction, as for items near
            // either end.
            if (toolsList.canScrollHorizontally(scrollDx)) {
                toolsList.smoothScrollBy(scrollDx, 0);
            }
        }
    }

    /**
     * editType 1 is trim and 0 is remove-middle. Any other value skips both checks and opens the
     * editor at once.
     */
    private void checkAndOpenTrim(int editType) {
        long videoDuration = this.videoDuration;
        // Reads the shared session rather than editorState, so the check uses what the manager
        // holds right now.
        EditSession editState = EditSessionManager.copySession();
        if (editType == 1) {
            if (editState.trim != null) {
                // A range counts as edited unless it is exactly 0 to the full duration. With a
                // duration of 60000, a range of 0 to 45000 brings up the dialog, while 0 to 60000
                // or a null range opens the editor directly.
                if (editState.trim.start != 0 || editState.trim.end != videoDuration) {
                    showConfirmDialog(editType);
                    return;
                }
            }
        } else if (editType == 0) {
            if (editState.cut != null) {
                if (editState.cut.start != 0 || editState.cut.end != videoDuration) {
                    showConfirmDialog(editType);
                    return;
                }
            }
        }
        openTrimEditor(editType);
    }

    final void openTrimEditor(int editType) {
        // The session is changed and applied before the editor starts.
        discardPendingEdit(editType);
        VideoTrimActivity.start(this, getVideoPath(), editType);
        if (editType == 1) {
            TrimEventLogger.trackAction("trim_tab");
        } else if (editType == 0) {
            TrimEventLogger.trackAction("removemid_tab");
        }
    }

    private void openBackgroundPicture() {
        // Only portrait or square videos are accepted; a 1920 by 1080 video shows a toast instead.
        if (videoWidth <= videoHeight) {
            BackgroundPictureActivity.start(this, getVideoPath());
            TrimEventLogger.trackAction("picture_tab");
        } else {
            ToastUtils.showShort(R.string.durec_not_support_horizontal_videos);
        }
    }

    /**
     * The message depends on editType; any other value leaves the layout's own message text.
     */
    private void showConfirmDialog(int editType) {
        CustomDialog dialog = new CustomDialog(this);
        View addView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.durec_emoji_dialog_layout, null);
        ((ImageView) addView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_share_guide_dialog_img);
        addView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView messageText = addView.findViewById(R.id.emoji_message);
        if (editType == 1) {
            messageText.setText(R.string.durec_trim_confirm_warn);
        } else if (editType == 0) {
            messageText.setText(R.string.durec_remove_middle_confirm_warn);
        }
        dialog.addContent(addView);
        // The confirm handler receives editType, and tapping outside the dialog also cancels it.
        dialog.setPositiveButton(R.string.durec_common_confirm, new PositionDialogClickListener(this, editType));
        dialog.setNegativeButton(R.string.durec_common_cancel, new CancelListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void discardPendingEdit(int editType) {
        // Each branch runs only when that type's range exists and then writes the changed session
        // to the manager; with no range, nothing is applied.
        if (editType == 1 && editorState.trim != null) {
            TrimEditHelper.setRemoveMiddleRange(editorState, 0, 0);
            editorState.trim = null;
            EditSessionManager.applySession(editorState);
        } else if (editType == 0 && editorState.cut != null) {
            // The long duration is narrowed to int for the range call.
            TrimEditHelper.setTrimRange(editorState, 0, (int) videoDuration);
            editorState.cut = null;
            EditSessionManager.applySession(editorState);
        }
    }

    @Override
    protected boolean isValidVideo(String path) {
        try {
            // An exception leaves editProject unchanged, so a failed first attempt returns false.
            editProject = new VideoEditor(path, "edit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editProject != null;
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer player) {
        super.onPlayerPrepared(player);
        // The duration is stored after the base handling; range checks made before this point
        // compare against 0.
        videoDuration = player.getDuration();
    }

    @Override
    protected void confirmEdit() {
        // Playback is stopped before the save task is started.
        getPlayer().stopAll();
        TrimTaskLauncher.startTrim(this, getVideoPath(), editorState, editProject, progressView, new ExitListener(this));
    }

    @Override
    public void onBackPressed() {
        // While saving, back cancels the save instead of leaving the screen.
        if (progressView != null && progressView.isVisibleNow()) {
            progressView.cancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A save still showing progress is cancelled when the screen is destroyed.
        if (progressView != null && progressView.isVisibleNow()) {
            progressView.cancel();
        }
        TemplateFileManager.getInstance().release();
    }

    @Override
    protected boolean hasChanges() {
        EditSession editState = editorState;
        Logger.info("vea", "isAdjust:"+editState.toString());
        // Returns true when any edit differs from its default: a cut or trim range not spanning 0
        // to the full duration, an audio volume other than 1.0 or any extra track, any caption
        // entry, a crop rect, an intro, a nonzero rotation, or a picture path or bitmap. For
        // example, rotation 90 alone gives true, and a session whose parts are all null gives
        // false.
        return (editState.cut != null && (editState.cut.start != 0 || editState.cut.end != videoDuration)) || (editState.trim != null && (editState.trim.start != 0 || editState.trim.end != videoDuration)) || (editState.volume != null && (editState.volume.audioVolume != 1.0f || (editState.volume.tracks != null && editState.volume.tracks.size() > 0))) || (editState.caption != null && editState.caption.entries != null && editState.caption.entries.size() > 0) || (editState.crop != null && editState.crop.crop != null) || (editState.info != null && editState.info.intro != null) || (editState.rotate != null && editState.rotate.rotation != 0) || (editState.picture != null && (editState.picture.path != null || editState.picture.bitmap != null)) || (editState.volume != null && editState.volume.tracks != null && editState.volume.tracks.size() > 0);
    }

    @Override
    protected int getResumeMode() {
        int mode = 1;
        // Index 0 maps to mode 3 and 1 to mode 1; anything else, such as the -1 set in onResume,
        // defers to the base class.
        if (backState.index == 0) {
            mode = 3;
        } else if (backState.index == 1) {
            mode = 1;
        } else {
            mode = super.getResumeMode();
        }
        return mode;
    }

    @Override
    protected boolean shouldResumePlayback() {
        // Playback is not resumed while the save progress overlay is visible.
        return !progressView.isVisibleNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local copy is replaced with whatever the shared session holds now, including any
        // changes applied to it while another screen was on top.
        editorState = EditSessionManager.copySession();
        // Reset after super.onResume, so a read of getResumeMode made inside that call still sees
        // the value set before the tool opened.
        backState.index = -1;
    }

    private void reportEnter(String from) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "trim_enter", from);
    }

    private String mapSourceName(String source) {
        // Each known source maps to itself except localVideo, which becomes local; null or any
        // other value maps to the empty string.
        return TextUtils.equals(source, "headsup") ? "headsup" : (TextUtils.equals(source, "noti") ? "noti" : (TextUtils.equals(source, "tool") ? "tool" : (TextUtils.equals(source, "localVideo") ? "local" : (TextUtils.equals(source, "player") ? "player" : (TextUtils.equals(source, "dialog") ? "dialog" : (TextUtils.equals(source, "shortcut") ? "shortcut" : ""))))));
    }

    /**
     * Starts the edit screen for a video file; from is the entry source that acceptsIntent maps
     * for analytics.
     */
    public static void launch(Context context, String path, String from) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("extra_video_path", path);
        intent.putExtra("from", from);
        // The new task flag lets a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_video_edit;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_save;
    }

    @Override
    public String getActivityAlias() {
        return "视频编辑页面";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // A result with save_completed true closes this screen too; otherwise the player seeks
            // to the returned position, or 0 if none is given.
            if (data.getBooleanExtra("save_completed", false)) {
                finish();
            } else {
                int position = data.getIntExtra("position", 0);
                if (getPlayer() != null) {
                    getPlayer().seekTo(position);
                }
            }
        }
    }
}
