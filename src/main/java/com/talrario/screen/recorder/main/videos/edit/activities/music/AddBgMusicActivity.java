/*
 * Lets the user place background-music tracks over an edited video on a snippet bar and save them
 * into the edit session. onCreate works on a copy of the session and sets up a second player for
 * the music and the bar. The first time the video player is prepared, the thumbnail thread starts
 * and saved tracks are restored as snippets. Each snippet id keys an AudioTrack2 in musicMap. The
 * bar works in edited time, while tracks store source-video positions, so toEditTime and
 * toVideoTime convert between the two. Saving, preview and hasChanges all read the tracks through
 * collectTracks.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.picture.picker.AnalyticsReporter;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.VolumeConfig;
import com.talrario.screen.recorder.main.videos.edit.player.BgmPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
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
import java.util.List;

public class AddBgMusicActivity extends BaseVideoEditActivity implements View.OnClickListener {

    private static final String TAG = "AddBGMusicActivity";
    /**
     * Volume of the video's own audio, 1 unless the session has a value. It is written back as
     * volume.audioVolume on save and on preview.
     */
    float volume = 1;

    private ImageView deleteButton;
    private TextView leftButton;
    private TextView previewButton;
    private TextView mp3NameText;
    private View musicInfoContainer;

    SnippetLayout snippetBar;
    TextView centerTimeText;
    TextView leftTimeText;
    TextView rightTimeText;
    private ImageView volumeButton;

    /**
     * The snippet currently chosen on the bar, or null. It decides whether the left button edits
     * that music or adds new music.
     */
    Snippet selectedMusic;
    /**
     * Keys are snippet ids from snippetBar, so entries must be added and removed together with
     * their snippets, as removeMusic does.
     */
    final LongSparseArray<AudioTrack2> musicMap = new LongSparseArray<>();
    VideoThumbnailGrabber audioDecoder;
    private EditSession editData;
    ThumbnailHandler imageHandler;
    private BgmDialog bgmDialog;
    BgmPlayer player2;
    /**
     * Set by loadMediaInfo and used to decide whether the volume button is shown.
     */
    private boolean hasVideo;
    /**
     * Renders enabled on the edit player. onNextClick appends "BGMRender" to a copy only for the
     * preview screen.
     */
    private String[] renderNames = {
            "SubtitleRender",
            "BackgroundRender",
            "CropRender",
            "RotateRender"
    };
    /**
     * Overwritten by MusicPlayerListener on every player state change.
     */
    int playbackState = 1;
    private long videoDuration = 0;
    /**
     * Length of the edited timeline, which bounds every snippet and clamps toEditTime.
     */
    long totalDuration = 0;
    /**
     * Makes the thumbnail thread and track restore run only on the first onPlayerPrepared.
     */
    private boolean firstLoad = true;

    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, AddBgMusicActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an existing
        // instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class already finished the activity, nothing below is set up.
        if (isFinishing()) return;
        // Edits go to a copy, which reaches the shared session only through applySession in
        // saveAndFinish.
        editData = EditSessionManager.copySession();
        // A missing volume config gets a default here, so the rest of the class reads
        // editData.volume without null checks.
        if (editData.volume != null) {
            volume = editData.volume.audioVolume;
        } else {
            editData.volume = new VolumeConfig();
        }
        // The layout must be set before initSnippetBar looks up its views. setupPlayer reads
        // editData.volume, so it must come after the default above.
        setToolLayout(R.layout.durec_video_edit_add_music_layout);
        setupPlayer();
        initSnippetBar();
        setReady(false);
    }

    @Override
    protected void onPlayerReady(EditVideoPlayer trimPlayer) {
        // Background music is not among these renders and plays through player2 instead.
        trimPlayer.enableRenders(renderNames);
    }

    private void initSnippetBar() {
        snippetBar = findViewById(R.id.durec_music_snippetbar_container);
        snippetBar.setCenterSnippetListener(new SelectionListener(this));
        snippetBar.setCenterValueChangeListener(new ProgressListener(this));
        snippetBar.setSlideListener(new TimeLabelListener(AddBgMusicActivity.this));
        Context context = RecorderApplication.getAppContext();
        Resources resources = context.getResources();
        int snippetHeight = R.dimen.durec_edit_video_snippet_container_height;
        int snippetBarHeight = R.dimen.durec_edit_video_snippet_bg_height;
        int iconWidth = R.dimen.durec_edit_video_snippet_bg_frame_width;
        // Resource ids are turned into pixel sizes here because configureLayout takes pixels.
        snippetBar.configureLayout(resources.getDimensionPixelSize(snippetHeight),
                resources.getDimensionPixelSize(snippetBarHeight),
                resources.getDimensionPixelSize(iconWidth));

        centerTimeText = findViewById(R.id.durec_music_snippetbar_time);
        leftTimeText = findViewById(R.id.durec_music_snippetbar_left_time);
        rightTimeText = findViewById(R.id.durec_music_snippetbar_right_time);
        musicInfoContainer = findViewById(R.id.add_music_info_container);
        mp3NameText = findViewById(R.id.add_music_mp3_name);
        deleteButton = findViewById(R.id.add_music_delete_mp3);
        deleteButton.setOnClickListener(this);
        leftButton = findViewById(R.id.add_music_left_btn);
        leftButton.setOnClickListener(this);
        previewButton = findViewById(R.id.add_music_preview_btn);
        previewButton.setOnClickListener(this);
        // Nothing is selected yet, so this shows the add label and hides the music info.
        refreshMusicInfo();
    }

    private void setupPlayer() {
        player2 = new BgmPlayer();
        player2.setTimeline(editData);
        // The stored tracks are enough to play music at once. MusicPlayerListener replaces these
        // clips with collectTracks whenever playback starts.
        player2.setClips(editData.volume.tracks);

        EditVideoPlayer trimPlayer = getPlayer();
        player2.setErrorListener(new PlayerErrorListener(this, trimPlayer));
        trimPlayer.addProgressListener(new PlaybackProgressListener(this, trimPlayer));
        trimPlayer.addStateListener(new MusicPlayerListener(this, trimPlayer));
        trimPlayer.addCompletionListener(new PlayerCompletionListener(this));

        // The volume button is built in code and overlaid on the player. It stays hidden until
        // onPlayerPrepared knows about video and music.
        volumeButton = new ImageView(this);
        int padding = dpToPx(13.33F);
        volumeButton.setPadding(padding, padding, padding, padding);
        volumeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        volumeButton.setImageResource(R.drawable.durec_volume_btn_selector);
        volumeButton.setVisibility(View.GONE);
        volumeButton.setOnClickListener(this);
        trimPlayer.addView(volumeButton);
    }

    public void loadMediaInfo(String videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is read in milliseconds. A missing value makes parseLong throw
            // NumberFormatException, a RuntimeException, so videoDuration and hasVideo keep their
            // earlier values.
            videoDuration = Long.parseLong(durationText);

            String video = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // Any non-null value under this key counts as having video, whatever its text.
            hasVideo = video != null;
        } catch (RuntimeException ignore) {
            // unreadable source: keep the previous values
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignore) {
            }
        }
    }

    @Override
    protected boolean isValidVideo(String videoPath) {
        // Metadata must load first so that computeTotalDuration uses the fresh duration.
        loadMediaInfo(videoPath);
        computeTotalDuration();

        boolean result = false;
        try {
            // Opening the grabber is the validity test: an IOException returns false. On success
            // its decoder is released at once and set up again in onPlayerPrepared.
            prepareAudio(videoPath);
            if (audioDecoder != null) {
                audioDecoder.releaseDecoder();
            }
            result = true;
        } catch (IOException ignore) {
        }
        return result;
    }

    private void computeTotalDuration() {
        totalDuration = TimeMapper.applyEditTimeRounded(editData, videoDuration);
    }

    @Override
    protected void onPlayerPrepared(EditVideoPlayer trimPlayer) {
        super.onPlayerPrepared(trimPlayer);
        if (audioDecoder != null) {
            // Sets the decoder up again after isValidVideo or onPause released it.
            audioDecoder.setupDecoder();
        }
        if (firstLoad) {
            initThumbnailThread();
            addExistingTracks();
            boolean hasMusic = musicMap.size() > 0;
            // The button shows only when the source has video and no saved track was restored.
            volumeButton.setVisibility(hasVideo && !hasMusic ? View.VISIBLE : View.GONE);
            firstLoad = false;
        }
        refreshMusicInfo();
        snippetBar.refreshSnippetList();
    }

    /**
     * Restores saved tracks as snippets. Tracks mapping wholly outside the edited range are
     * skipped, and the rest are cut to it. Example, with a mapping that leaves times unchanged and
     * totalDuration 10000: a track at 8000..12000 gives a snippet at 8000 of length 2000.
     */
    private void addExistingTracks() {
        if (editData.volume.tracks != null) {
            for (AudioTrack2 track : editData.volume.tracks) {
                long videoStart = track.positionLeft;
                long videoEnd = track.positionRight;
                long editStart = toEditTime(videoStart);
                long editEnd = toEditTime(videoEnd);
                if (editEnd <= 0 || editStart >= totalDuration) {
                    continue;
                }
                if (editStart < 0) {
                    editStart = 0;
                }
                if (editEnd > totalDuration) {
                    editEnd = totalDuration;
                }
                // The bar can refuse a range, for instance one that collides with a snippet
                // already added; such a track is dropped.
                if (snippetBar.canAddSnippet(editStart, editEnd - editStart)) {
                    long id = snippetBar.addSnippet(editStart, (editEnd - editStart));
                    // The new snippet id becomes the key. The track keeps its saved source
                    // positions, not the clipped edited ones.
                    addMusic(id, track.musicPath, track.musicName, (int) track.musicStartTime, (int) track.musicEndTime, track.musicVolume,
                            (int) track.positionLeft, (int) track.positionRight, track.looper);
                }
            }
        }
    }

    private void prepareAudio(String videoPath) throws IOException {
        audioDecoder = new VideoThumbnailGrabber();
        // Thumbnails are grabbed at a width of at most 360.
        audioDecoder.setGrabMaxSmallWidth(360);
        audioDecoder.setDataSource(videoPath);
    }

    public void initThumbnailThread() {
        // Thumbnails are fetched on a background thread, whose looper is quit in onDestroy.
        HandlerThread imageThread = new HandlerThread("MusicImageGetHandler");
        imageThread.start();
        imageHandler = new ThumbnailHandler(this, imageThread.getLooper());
        // The bar needs the duration before updateRatio can size it.
        snippetBar.setDuration(totalDuration);
        snippetBar.setDecoration(new DelayedMessenger(this));
        snippetBar.updateRatio();
    }

    /**
     * Returns a new list, ordered by TrackOrderComparator rather than by map key order. Saving and
     * the change check in hasChanges both depend on this same ordering.
     */
    final List<AudioTrack2> collectTracks() {
        List<AudioTrack2> result = new ArrayList<>();
        for (int i = 0; i < musicMap.size(); i++) {
            result.add(musicMap.valueAt(i));
        }
        Collections.sort(result, new TrackOrderComparator(this));
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            onDeleteClick();
        } else if (v == leftButton) {
            // The left button edits the selected music or, with nothing selected, adds new music.
            if (selectedMusic != null) {
                onSelectedLeftClick();
            } else {
                onAddClick();
            }
        } else if (v == previewButton) {
            onNextClick();
        } else if (v == volumeButton) {
            onVolumeButtonClick();
        }
    }

    private void onVolumeButtonClick() {
        play();
        showVolumeDialog();
    }

    private void onDeleteClick() {
        if (selectedMusic != null) {
            removeMusic(selectedMusic.id);
        }
        play();
        // Once the last track is gone, the volume button comes back if the source has video.
        if (musicMap.size() == 0) {
            getPlayer();
            volumeButton.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        }
        TrimEventLogger.trackMusicDelete();
    }

    private void onSelectedLeftClick() {
        play();
        AudioTrack2 track = musicMap.get(selectedMusic.id);
        // A selected snippet with no track behind it opens no dialog.
        if (track != null) {
            int leftProgress = (int) selectedMusic.start;
            // The dialog may use at most the gap from this snippet's start to the next track's
            // start, or to the timeline end.
            int maxRightProgress = getNextMusicStart(selectedMusic.id, leftProgress);
            showBgmDialog(selectedMusic.id, maxRightProgress - leftProgress, track);
        }
    }

    private void onAddClick() {
        play();
        // At least 1000 ms of free space at the center is required; otherwise a toast is shown and
        // the picker does not open.
        if (!snippetBar.canAddSnippetAtCenter(1000L)) {
            ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
            return;
        }
        // Opens a picker for a single audio item with request code 1000, which onActivityResult
        // handles.
        AnalyticsReporter.newTracker()
                .setSingleChoice(true)
                .setDataType(1)
                .setMaxCount(1)
                .setShowCamera(false)
                .start(this, 1000);
        TrimEventLogger.trackAddMusic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<AudioItem> audios = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                if (audios != null && audios.size() > 0) {
                    // Only the first picked item is used.
                    AudioItem audio = audios.get(0);
                    addMusicFromPicker(audio);
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            saveAndFinish();
        }
    }

    private void addMusicFromPicker(AudioItem audio) {
        this.volumeButton.setVisibility(View.GONE);
        if (snippetBar.canAddSnippetAtCenter(1000L)) {
            // The snippet is first sized to the music's duration at the bar center. The bar may
            // have placed it differently, so its real start and end are read back.
            long id = snippetBar.addSnippetAtCenter(audio.getDuration());
            Snippet snippet = snippetBar.findSnippet(id);
            int leftProgress = (int) snippet.start;
            int rightProgress = (int) snippet.end;
            int maxRightProgress = getNextMusicStart(id, leftProgress);
            // free space longer than the music: stretch the snippet up to the next one
            boolean clipped = maxRightProgress - leftProgress > (int) audio.getDuration();
            if (clipped) {
                rightProgress = maxRightProgress;
            }
            // The whole music is used, from 0 to its duration, at full volume. Edited positions
            // are converted back to source time for storage.
            addMusic(id, audio.getPath(), audio.getName(), 0, (int) audio.getDuration(), 1.0f,
                    (int) toVideoTime(leftProgress), (int) toVideoTime(rightProgress), clipped);
            if (clipped) {
                snippetBar.updateSnippet(id, leftProgress, rightProgress);
            }
            refreshMusicInfo();
            int maxPreviewTime = maxRightProgress - leftProgress;
            if (BuildFlags.DEBUG) {
                Logger.info(TAG, "leftProgress:" + leftProgress);
                Logger.info(TAG, "maxRightProgress:" + maxRightProgress);
                Logger.info(TAG, "maxPreviewTime:" + maxPreviewTime);
            }
            // The editor opens at once, limited to the free gap.
            showBgmDialog(id, maxPreviewTime, musicMap.get(id));
        }
    }

    /**
     * Ignores the track keyed by the first argument. It returns the smallest edited start after
     * leftProgress among the other tracks, or totalDuration if none is after it. Example:
     * totalDuration 30000, others at 5000 and 12000, leftProgress 8000, result 12000.
     */
    private int getNextMusicStart(long start, int leftProgress) {
        long nextDuration = totalDuration;
        for (int i = 0; i < musicMap.size(); i++) {
            if (start == musicMap.keyAt(i)) {
                continue;
            }
            int nextStart = (int) toEditTime(musicMap.valueAt(i).positionLeft);
            if (nextStart > leftProgress) {
                nextDuration = Math.min(nextDuration, nextStart);
            }
        }
        return (int) nextDuration;
    }

    public void showVolumeDialog() {
        VolumeDialog dialog = new VolumeDialog(this, getVideoPath(), volume, new PlaybackCallback(this));
        dialog.show();
    }

    private void showBgmDialog(long start, int maxDuration, AudioTrack2 track) {
        // Speed segments go to the dialog when the session has a speed config, otherwise null.
        List<SpeedItem> segments = editData.speed != null
                ? editData.speed.speeds
                : null;
        bgmDialog = new BgmDialog(this, getVideoPath(), volume, segments,
                hasVideo, maxDuration, track, new TrackEditorCallback(this, track, maxDuration, start));
        bgmDialog.show();
    }

    /**
     * The name and the edit label show only when the selection has a track behind it. Otherwise
     * the container is made INVISIBLE, which keeps its layout space.
     */
    final void refreshMusicInfo() {
        if (selectedMusic != null) {
            AudioTrack2 track = musicMap.get(selectedMusic.id);
            if (track != null) {
                leftButton.setText(R.string.durec_edit_music);
                mp3NameText.setText(track.musicName);
                musicInfoContainer.setVisibility(View.VISIBLE);
            } else {
                leftButton.setText(R.string.durec_add_music);
                mp3NameText.setText("");
                musicInfoContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            leftButton.setText(R.string.durec_add_music);
            mp3NameText.setText("");
            musicInfoContainer.setVisibility(View.INVISIBLE);
        }
    }

    void removeMusic(long id) {
        musicMap.remove(id);
        snippetBar.removeSnippet(id);
        // Clears the selection, since the removed snippet may have been the selected one.
        selectedMusic = null;
        refreshMusicInfo();
    }

    /**
     * SparseArray put replaces any track already stored under this id. musicEndTime takes the
     * audioDuration argument, and looper records the clipped flag.
     */
    private void addMusic(long id, String audioPath, String audioName, int audioStart,
                          int audioDuration, float volume, int videoStart, int videoEnd, boolean clipped) {
        AudioTrack2 track = new AudioTrack2();
        track.id = id;
        track.musicName = audioName;
        track.musicPath = audioPath;
        track.musicStartTime = audioStart;
        track.musicEndTime = audioDuration;
        track.musicVolume = volume;
        track.looper = clipped;
        track.positionLeft = videoStart;
        track.positionRight = videoEnd;
        musicMap.put(id, track);
        Logger.info(TAG, "addMusicToList:" + track.toString());
    }

    final void updateMusic(long start, int audioStart, int audioDuration, int videoStart,
                           int videoEnd, float volume, boolean clipped) {
        // An id with no track is ignored.
        AudioTrack2 track = musicMap.get(start);
        if (track != null) {
            track.musicStartTime = audioStart;
            track.musicEndTime = audioDuration;
            track.musicVolume = volume;
            track.looper = clipped;
            track.positionLeft = videoStart;
            track.positionRight = videoEnd;
            Logger.info(TAG, "updateMusic" + track.toString());
        }
    }

    private void onNextClick() {
        // Preview works from a fresh session copy, so it leaves editData and the saved state of
        // this screen unchanged.
        EditSession data = EditSessionManager.copySession();
        if (data.volume == null) {
            data.volume = new VolumeConfig();
        }
        if (musicMap.size() > 0) {
            data.volume.tracks = collectTracks();
        } else {
            data.volume.tracks = null;
        }
        data.volume.audioVolume = volume;
        // Copies the array with one extra slot, so the field's render list keeps its four entries.
        String[] renderNames = Arrays.copyOf(this.renderNames, this.renderNames.length + 1);
        renderNames[this.renderNames.length] = "BGMRender";
        VideoEditPreviewActivity.launch(this, data, renderNames, 1, "addMusic", 14);
        TrimEventLogger.trackPreviewVideo("music");
    }

    @Override
    protected void confirmEdit() {
        saveAndFinish();
        TrimEventLogger.trackConfirmVideo("music_edit");
    }

    private void saveAndFinish() {
        if (musicMap.size() > 0) {
            // An empty map is stored as null tracks, which hasChanges treats as "no
            // music".
            editData.volume.tracks = collectTracks();
        } else {
            editData.volume.tracks = null;
        }
        editData.volume.audioVolume = volume;
        // Publishes the edited copy to the shared session before closing.
        EditSessionManager.applySession(editData);
        finish();
    }

    /** Returns whether the volume or the music tracks differ from the saved session. */
    @Override
    protected boolean hasChanges() {
        // An exact float comparison, so any change to the volume counts as a change.
        if (editData.volume.audioVolume != volume) {
            Logger.info(TAG, "audio volume different\n");
            Logger.info(TAG, "ori:" + editData.volume.audioVolume + "\n");
            Logger.info(TAG, "new:" + volume + "\n");
            return true;
        }
        if (editData.volume.tracks != null) {
            if (editData.volume.tracks.size() == musicMap.size()) {
                List<AudioTrack2> existTracks = editData.volume.tracks;
                List<AudioTrack2> currentTracks = collectTracks();
                for (int i = 0; i < currentTracks.size(); i++) {
                    // Compares by index. This works because saveAndFinish stored the list through
                    // collectTracks, with the same ordering.
                    if (!existTracks.get(i).equals(currentTracks.get(i))) {
                        Logger.info(TAG, "music content different\n");
                        Logger.info(TAG, "ori:" + existTracks.get(i).toString() + "\n");
                        Logger.info(TAG, "new:" + currentTracks.get(i).toString() + "\n");
                        return true;
                    }
                }
            } else {
                Logger.info(TAG, "music size different\n");
                Logger.info(TAG, "ori:" + editData.volume.tracks.size() + "\n");
                Logger.info(TAG, "new:" + musicMap.size() + "\n");
                return true;
            }
        } else if (musicMap.size() > 0) {
            Logger.info(TAG, "add music different\n");
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bgmDialog != null) {
            // Stops any preview in the music dialog, so that no audio keeps playing while the
            // activity is paused.
            bgmDialog.stopPreview();
        }
        if (audioDecoder != null) {
            // The decoder is set up again in onPlayerPrepared.
            audioDecoder.releaseDecoder();
        }
        if (player2 != null) {
            player2.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioDecoder != null) {
            audioDecoder.releaseGrabber();
        }
        if (player2 != null) {
            player2.stop();
        }
        if (imageHandler != null) {
            // quitSafely lets messages that are already due finish and drops delayed ones before
            // the thread ends.
            imageHandler.getLooper().quitSafely();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.durec_add_music;
    }

    @Override
    protected int getSaveTextRes() {
        return R.string.durec_common_ok;
    }

    @Override
    public String getActivityAlias() {
        return "添加背景音乐页面";
    }

    private int dpToPx(float dp) {
        // Example: 13.33 dp at density 3 gives 39.99, rounded to 40 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    // Maps a source video time onto the edited timeline, clamped to [0, totalDuration].
    long toEditTime(long videoTime) {
        long editTime = videoTime;
        if (editData != null) {
            editTime = TimeMapper.applyEditTime(editData, videoTime);
            if (editTime < 0) {
                editTime = 0;
            }
            if (editTime > totalDuration) {
                editTime = totalDuration;
            }
        }
        return editTime;
    }

    long toVideoTime(long editTime) {
        long videoTime = editTime;
        if (editData != null) {
            // Unlike toEditTime, the result is not clamped. Without a session the time passes
            // through unchanged.
            videoTime = TimeMapper.reverseEditTime(editData, editTime);
        }
        return videoTime;
    }
}
