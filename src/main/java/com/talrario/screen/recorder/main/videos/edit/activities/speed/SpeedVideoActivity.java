/*
 * Lets the user mark time ranges of a video as snippets on a bar and give each one its own
 * playback speed. Snippet times on the bar are in trimmed time (after the session's trim or cut),
 * while saved SpeedItems are in original time; mapToTrimmedTime and mapToOriginalTime convert
 * between the two. When the player is prepared, saved speeds are placed on the bar once, and
 * speedMap records each snippet's speed. Dialogs and deletes then update the bar and speedMap
 * together. On confirm, or after a preview that returns OK, the items are written into
 * editSession, audio track positions are remapped, and the session is applied before the activity
 * finishes.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.picture.picker.callback.FontFileManager;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedConfig;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;
import com.talrario.screen.recorder.main.videos.edit.ui.SnippetLayout;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SpeedVideoActivity extends BaseVideoEditActivity implements View.OnClickListener {
    /**
     * Background handler that loads thumbnails; it is created once in initThumbnails, and its
     * looper is quit in onDestroy.
     */
    ThumbnailHandler thumbnailHandler;
    /**
     * Frame source for thumbnails: its decoder is set up on each player prepare and released on
     * pause, and the grabber itself is released on destroy.
     */
    VideoThumbnailGrabber thumbnailGrabber;
    private TextView leftButton;
    private View rightButton;
    private View speedInfoContainer;
    private TextView speedInfoText;
    private View deleteButton;
    SnippetLayout snippetBar;
    TextView timeText;
    /**
     * Read by getSnippetBounds to find the neighbouring snippets when none is under the centre.
     */
    long cursorTime;
    /**
     * Speed per snippet id. Every snippet on the bar needs an entry here, because collectSpeedItems
     * unboxes it without a null check.
     */
    final LongSparseArray<Float> speedMap = new LongSparseArray();
    /**
     * Raw player duration in ms, before any trim or cut.
     */
    private long duration;
    /**
     * Length in ms of the video after trim or cut; snippet times on the bar lie between 0 and this
     * value.
     */
    long totalDuration;
    TextView leftTimeText;
    TextView rightTimeText;
    /**
     * Renders switched on in the player; a copy of this list is passed to the preview.
     */
    private final String[] renderNames = new String[]{"CropRender", "RotateRender", "SubtitleRender", "BackgroundRender"};
    private EditSession editSession;
    /**
     * Keeps addSavedSpeeds from adding the saved snippets again when the player is prepared a second
     * time.
     */
    private boolean firstLoad = true;

    public SpeedVideoActivity() {
        this.totalDuration = this.duration = 0L;
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer player) {
        player.enableRenders(this.renderNames);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped if the activity is already finishing.
        if (!this.isFinishing()) {
            // editSession is changed locally and only handed back through
            // EditSessionManager.applySession in saveAndFinish.
            this.editSession = EditSessionManager.copySession();
            // addSavedSpeeds dereferences speed, so it must exist.
            if (this.editSession.speed == null) {
                this.editSession.speed = new SpeedConfig();
            }

            this.setToolLayout(R.layout.durec_video_edit_speed_layout);
            this.initViews();
            this.registerProgressListener();
        }
    }

    private void initViews() {
        this.snippetBar = this.findViewById(R.id.durec_speed_snippetbar_container);
        this.snippetBar.setCenterSnippetListener(new DialogActionListener(this));
        this.snippetBar.setCenterValueChangeListener(new SeekListener(this));
        this.snippetBar.setSlideListener(new SnippetSlideListener(this));
        Resources res = RecorderApplication.getAppContext().getResources();
        this.snippetBar.configureLayout(res.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_container_height), res.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_bg_height), res.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_bg_frame_width));
        this.timeText = this.findViewById(R.id.durec_speed_snippetbar_time);
        this.leftTimeText = this.findViewById(R.id.durec_speed_snippetbar_left_time);
        this.rightTimeText = this.findViewById(R.id.durec_speed_snippetbar_right_time);
        this.leftButton = this.findViewById(R.id.left_btn);
        this.leftButton.setOnClickListener(this);
        this.leftButton.setText(R.string.durec_edit_change_speed);
        this.rightButton = this.findViewById(R.id.right_btn);
        this.rightButton.setOnClickListener(this);
        this.speedInfoContainer = this.findViewById(R.id.add_speed_info_container);
        this.speedInfoText = this.findViewById(R.id.add_speed_info);
        this.deleteButton = this.findViewById(R.id.add_speed_delete);
        this.deleteButton.setOnClickListener(this);
        // Until a snippet with a speed is under the centre, this hides the speed panel and sets
        // playback to 1.0x.
        this.updateSpeedInfo();
    }

    private void registerProgressListener() {
        this.getPlayer().addProgressListener(new PlayerPositionListener(this));
    }

    @Override
    protected boolean isValidVideo(String path) {
        // Opens the file with a thumbnail grabber as a probe: an IOException marks the video
        // invalid. The decoder is released straight away, and onPlayerPrepared sets it up again.
        try {
            this.initThumbnailGrabber(path);
            if (thumbnailGrabber != null) {
                thumbnailGrabber.releaseDecoder();
            }
        } catch (IOException exp) {
            return false;
        }

        return true;
    }

    @Override
    protected void applyTimeRenderFlags() {
        this.getPlayer().setTimeRenderFlags(6);
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer player) {
        super.onPlayerPrepared(player);
        // totalDuration is derived from duration, and both the snippet bar and addSavedSpeeds read
        // it, so it must be computed before they run below.
        this.duration = player.getDuration();
        this.computeTotalDuration();
        // Reopens the decoder, which isValidVideo and onPause release.
        if (thumbnailGrabber != null) {
            thumbnailGrabber.setupDecoder();
        }

        if (this.firstLoad) {
            this.initThumbnails();
            this.addSavedSpeeds();
            this.firstLoad = false;
        }

        this.updateSpeedInfo();
        this.snippetBar.refreshSnippetList();
    }

    /**
     * Places each saved speed on the bar in trimmed time, clipped to 0..totalDuration. An item is
     * dropped from the session if it lies outside the edited video, is under 1000 ms after
     * clipping, or cannot be added to the bar. Kept items get a new snippet id and times taken
     * from the clipped range. Example: with totalDuration 10000, an item mapping to 9500..12000
     * clips to 9500..10000; at 500 ms it is removed.
     */
    private void addSavedSpeeds() {
        if (this.editSession.speed.speeds != null) {
            List<SpeedItem> removeList = new ArrayList();

            for (SpeedItem speedItem : this.editSession.speed.speeds) {
                // No clamping here, because the unclamped values are needed to decide whether the
                // item lies outside the video.
                long start = this.mapToTrimmedTime(speedItem.startTime, false);
                long end = this.mapToTrimmedTime(speedItem.endTime, false);
                // An item lies outside if it starts after the end or ends at or before 0.
                if (start <= this.totalDuration && end > 0L) {
                    if (start < 0L) {
                        start = 0L;
                    }

                    if (end > this.totalDuration) {
                        end = this.totalDuration;
                    }

                    if (end - start < 1000L) {
                        removeList.add(speedItem);
                    } else if (this.snippetBar.canAddSnippet(start, end - start)) {
                        // The bar assigns the id, which keys speedMap from now on.
                        speedItem.id = this.snippetBar.addSnippet(start, end - start);
                        // Stored back in original time from the clipped range, the same form
                        // collectSpeedItems produces, so hasChanges sees an untouched item as
                        // equal.
                        speedItem.startTime = this.mapToOriginalTime(start);
                        speedItem.endTime = this.mapToOriginalTime(end);
                        this.speedMap.put(speedItem.id, speedItem.speed);
                        Logger.info("SpeedVideoActivity", "addSpeedToList: " + speedItem.toString());
                    } else {
                        removeList.add(speedItem);
                    }
                } else {
                    removeList.add(speedItem);
                }
            }

            // Items are removed after the loop, because removing during the for-each would throw
            // ConcurrentModificationException.
            this.editSession.speed.speeds.removeAll(removeList);
        }
    }

    /**
     * Trim takes precedence over cut, and the trim branch does not read duration. With neither
     * edit, the edited length is the raw duration.
     */
    private void computeTotalDuration() {
        if (this.editSession.trim != null) {
            this.totalDuration = TimeMapper.applyTrimRounded(this.editSession.trim, null);
        } else if (this.editSession.cut != null) {
            this.totalDuration = TimeMapper.applyRemoveMidRounded(this.editSession.cut, this.duration, null);
        } else {
            this.totalDuration = this.duration;
        }

    }

    /**
     * Caps the small thumbnail width at 360 and opens the file; an IOException from setDataSource
     * is passed up to isValidVideo.
     */
    private void initThumbnailGrabber(String path) throws IOException {
        thumbnailGrabber = new VideoThumbnailGrabber();
        thumbnailGrabber.setGrabMaxSmallWidth(360);
        thumbnailGrabber.setDataSource(path);
    }


    /**
     * The null check means the loader thread is created, and the bar's duration and thumbnail
     * decoration are set, only on the first call.
     */
    public void initThumbnails() {
        if (thumbnailHandler == null) {
            // The thread must be started before getLooper, which waits until the thread's looper
            // exists.
            HandlerThread thread = new HandlerThread("CaptionImageGetHandler");
            thread.start();
            thumbnailHandler = new ThumbnailHandler(this, thread.getLooper());
            snippetBar.setDuration(this.totalDuration);
            snippetBar.setDecoration(new ThumbnailDecoration(this));
            snippetBar.updateRatio();
        }
    }

    /**
     * Builds SpeedItems from the bar, converted to original time and sorted with
     * ClipTimeComparator. hasChanges compares these lists index by index.
     */
    private List<SpeedItem> collectSpeedItems() {
        List<Snippet> list = this.snippetBar.getAllSnippets();
        List<SpeedItem> subtitles = new ArrayList(list.size());
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Snippet snippet = (Snippet) iterator.next();
            SpeedItem speedItem = new SpeedItem();
            speedItem.speed = this.speedMap.get(snippet.id).floatValue();
            speedItem.startTime = this.mapToOriginalTime(snippet.start);
            speedItem.endTime = this.mapToOriginalTime(snippet.end);
            subtitles.add(speedItem);
        }

        Collections.sort(subtitles, new ClipTimeComparator(this));
        return subtitles;
    }

    @Override
    public void onClick(View v) {
        if (v == this.leftButton) {
            this.showSpeedDialogAtCenter();
        } else if (v == this.rightButton) {
            this.startPreview();
        } else if (v == this.deleteButton) {
            this.deleteCenterSnippet();
        }

    }

    /**
     * Removes the snippet under the centre from both speedMap and the bar, keeping their ids in
     * step, then refreshes the speed panel. The delete event is logged even if no snippet was
     * there.
     */
    private void deleteCenterSnippet() {
        this.play();
        Snippet snippet = this.snippetBar.getSnippetAtCenter();
        if (snippet != null) {
            this.speedMap.remove(snippet.id);
            this.snippetBar.removeSnippet(snippet.id);
            this.updateSpeedInfo();
        }

        TrimEventLogger.trackSpeedDelete();
    }

    /**
     * Builds the preview from a fresh session copy that holds the current speeds, leaving
     * editSession unchanged; with no snippets, speed is cleared.
     */
    private void startPreview() {
        EditSession session = EditSessionManager.copySession();
        if (this.speedMap.size() > 0) {
            if (session.speed == null) {
                session.speed = new SpeedConfig();
            }

            session.speed.speeds = this.collectSpeedItems();
        } else {
            session.speed = null;
        }

        VideoEditPreviewActivity.launch(this, session, Arrays.copyOf(this.renderNames, this.renderNames.length), 1, "speed", 14);
    }

    private void showSpeedDialogAtCenter() {
        this.play();
        this.showSpeedDialog(this.snippetBar.getSnippetAtCenter());
        TrimEventLogger.trackSpeedClick();
    }

    /**
     * Opens the speed dialog for the given snippet. If there is none, or it has no speed yet, a
     * new snippet is first created at the centre. The dialog's start and end are rounded down to
     * 100 ms (12345 becomes 12300) and limited to the gap between the neighbouring snippets.
     * SpeedChangeCallback receives the rounded times, the id and whether the snippet is new.
     */
    private void showSpeedDialog(Snippet snippet) {
        long subtitleId;
        boolean isNew = snippet == null || this.speedMap.get(snippet.id) == null;

        if (isNew) {
            // A new snippet needs at least 1000 ms of free space at the centre, the same minimum
            // that the confirm listener enforces.
            if (!this.snippetBar.canAddSnippetAtCenter(1000L)) {
                ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
                return;
            }

            subtitleId = this.snippetBar.addSnippetAtCenter(this.totalDuration);
            snippet = this.snippetBar.findSnippet(subtitleId);
        }

        if (snippet != null) {
            subtitleId = snippet.id;
            SpeedDialog speedDialog = new SpeedDialog(this);
            long[] bounds = this.getSnippetBounds();
            long start = snippet.start / 100L * 100L;
            long end = snippet.end / 100L * 100L;
            speedDialog.setStartTime(bounds[0], bounds[1], start);
            speedDialog.setEndTime(bounds[0], bounds[1], end);
            if (!isNew) {
                speedDialog.setSpeed(this.speedMap.get(subtitleId));
            }

            speedDialog.setListener(new SpeedChangeCallback(this, start, end, subtitleId, isNew));
            speedDialog.show();
        }

    }

    /**
     * Returns the free range around the centre as {previous end, next start}, using 0 or
     * totalDuration where a neighbour is missing. With a snippet at the centre, the neighbours are
     * at index-1 and index+1; otherwise they are found from cursorTime. Example: for snippets
     * 0..2000, 5000..8000 and 9000..12000 with the centre in the middle one, the result is {2000,
     * 9000}.
     */
    private long[] getSnippetBounds() {
        int index = this.snippetBar.getCenterSnippetIndex();
        Snippet previous;
        Snippet next;
        if (index == -1) {
            int nextIndex = this.snippetBar.findIndexBefore((int) this.cursorTime);
            previous = this.snippetBar.getSnippet(nextIndex);
            next = this.snippetBar.getSnippet(nextIndex + 1);
        } else {
            previous = this.snippetBar.getSnippet(index - 1);
            next = this.snippetBar.getSnippet(index + 1);
        }

        return new long[]{previous == null ? 0L : previous.end, next == null ? this.totalDuration : next.start};
    }

    /**
     * Shows the speed of the snippet under the centre and plays at that speed. If there is no
     * snippet, or the snippet has no speed entry, the panel is hidden and playback returns to
     * 1.0x.
     */
    final void updateSpeedInfo() {
        float speed = 1.0F;
        Snippet snippet = this.snippetBar.getSnippetAtCenter();
        if (snippet != null) {
            Float snippetSpeed = this.speedMap.get(snippet.id);
            if (snippetSpeed != null) {
                this.speedInfoText.setText(String.format(this.getString(R.string.durec_edit_speed) + ": %.2fx", snippetSpeed));
                this.speedInfoContainer.setVisibility(View.VISIBLE);
                speed = snippetSpeed;
            } else {
                this.speedInfoContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            this.speedInfoContainer.setVisibility(View.INVISIBLE);
        }

        this.getPlayer().setPlaybackSpeed(speed);
    }

    @Override
    protected void confirmEdit() {
        this.saveAndFinish();
        TrimEventLogger.trackConfirmVideo("speed_edit");
    }

    /**
     * Writes the bar's speeds into editSession, or sets speed to null when no snippet remains.
     */
    private void saveAndFinish() {
        if (this.speedMap.size() > 0) {
            if (this.editSession.speed == null) {
                this.editSession.speed = new SpeedConfig();
            }

            this.editSession.speed.speeds = this.collectSpeedItems();
        } else {
            this.editSession.speed = null;
        }

        // Each audio track position is converted with the session as it was before this edit
        // (applyEditTime) and back with the new one (reverseEditTime). This must run before
        // applySession replaces the shared session.
        this.remapSnippetTimes(EditSessionManager.copySession(), this.editSession);
        EditSessionManager.applySession(this.editSession);
        this.finish();

    }

    public void remapSnippetTimes(EditSession old, EditSession session) {
        if (session.volume != null && session.volume.tracks != null) {
            Iterator iterator = session.volume.tracks.iterator();

            while (iterator.hasNext()) {
                AudioTrack2 track = (AudioTrack2) iterator.next();
                track.positionLeft = TimeMapper.reverseEditTime(session, TimeMapper.applyEditTime(old, track.positionLeft));
                track.positionRight = TimeMapper.reverseEditTime(session, TimeMapper.applyEditTime(old, track.positionRight));
            }
        }

    }

    /**
     * Counts as a change: a different number of saved items and snippets, any pair that differs at
     * the same index, or, when nothing was saved, any snippet at all. addSavedSpeeds keeps saved
     * items in the same original-time form that collectSpeedItems builds.
     */
    @Override
    protected boolean hasChanges() {
        boolean modified = true;
        if (this.editSession.speed != null && this.editSession.speed.speeds != null) {
            if (this.editSession.speed.speeds.size() != this.speedMap.size()) {
                Logger.info("SpeedVideoActivity", "speed size different\n");
                Logger.info("SpeedVideoActivity", "ori:" + this.editSession.speed.speeds.size() + "\n");
                Logger.info("SpeedVideoActivity", "new:" + this.speedMap.size() + "\n");
                return true;
            } else {
                List<SpeedItem> oldSpeeds = this.editSession.speed.speeds;
                List<SpeedItem> curSpeeds = this.collectSpeedItems();
                for (int i = 0; i < curSpeeds.size(); i++) {
                    if (!oldSpeeds.get(i).equals(curSpeeds.get(i))) {
                        Logger.info("SpeedVideoActivity", "speed content different\n");
                        Logger.info("SpeedVideoActivity", "ori:" + oldSpeeds.get(i).toString() + "\n");
                        Logger.info("SpeedVideoActivity", "new:" + curSpeeds.get(i).toString() + "\n");
                        return true;
                    }
                }
                return false;
            }
        } else if (this.speedMap.size() > 0) {
            Logger.info("SpeedVideoActivity", "add speed different\n");
            return modified;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decoder is freed while paused, and onPlayerPrepared sets it up again.
        if (thumbnailGrabber != null) {
            thumbnailGrabber.releaseDecoder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thumbnailGrabber != null) {
            thumbnailGrabber.releaseGrabber();
        }

        if (thumbnailHandler != null) {
            // quitSafely lets thumbnail messages that are already due finish before the loader
            // thread stops.
            thumbnailHandler.getLooper().quitSafely();
        }

        FontFileManager.getInstance().clearFileMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a preview that returned OK, the current speeds are saved and the activity closes,
        // just as on confirm.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.saveAndFinish();
        }

    }

    /**
     * Converts original time to trimmed time using trim, else cut, else no change. With clamp set,
     * the result is limited to 0..totalDuration, so a time that maps to -300 becomes 0.
     */
    long mapToTrimmedTime(long time, boolean clamp) {
        long result = time;
        if (this.editSession != null) {
            if (this.editSession.trim != null) {
                result = TimeMapper.applyTrim(this.editSession.trim, time, null);
            } else if (this.editSession.cut != null) {
                result = TimeMapper.applyRemoveMid(this.editSession.cut, time, null);
            }

            // Clamping only applies when an edit session is present
            if (clamp) {
                if (result < 0L) {
                    result = 0L;
                }

                if (result > this.totalDuration) {
                    result = this.totalDuration;
                }
            }
        }

        return result;
    }

    /**
     * The inverse of mapToTrimmedTime, with the same trim-before-cut order and no clamping.
     */
    long mapToOriginalTime(long time) {
        long result = time;
        if (this.editSession != null) {
            if (this.editSession.trim != null) {
                result = TimeMapper.reverseTrim(this.editSession.trim, time, null);
            } else if (this.editSession.cut != null) {
                result = TimeMapper.reverseRemoveMid(this.editSession.cut, time, null);
            }
        }

        return result;
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_edit_speed;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "\u89c6\u9891\u53d8\u901f\u9875\u9762";
    }

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, SpeedVideoActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        // NEW_TASK allows starting from a context that is not an activity; CLEAR_TOP removes any
        // activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
