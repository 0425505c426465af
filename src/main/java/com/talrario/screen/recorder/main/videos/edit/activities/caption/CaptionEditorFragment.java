/*
 * Activity screen for placing subtitles on an edited video: a SnippetLayout timeline holds one
 * snippet per caption, and CaptionController draws the matching caption as an overlay on the
 * player, with the snippet id as the shared key. onCreate copies the edit session and wires the
 * timeline and player hooks. When the player is first prepared, the stored caption entries are
 * mapped from source time to edited time, clipped and turned into snippets. The add and edit
 * buttons go through CaptionEditDialog. Preview and confirm convert the snippets back into sorted
 * source-time CaptionEntry lists and write them into a session.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.picture.picker.callback.FontFileManager;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.activities.BaseVideoEditActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditPreviewActivity;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionTrack;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;
import com.talrario.screen.recorder.main.videos.edit.ui.SnippetLayout;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screenrecorder.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 添加字幕界面的实现 */
public class CaptionEditorFragment extends BaseVideoEditActivity implements View.OnClickListener {

	/**
	 * Private copy of the shared edit state; it is written back only in saveAndFinish, so leaving
	 * without saving discards caption changes.
	 */
	private EditSession session;
	VideoThumbnailGrabber thumbnailGrabber;
	ThumbnailHandler thumbnailHandler;

	// 决定使用哪些BaseRender来完成视频编辑
	private String[] renderNames = {"BGMRender", "BackgroundRender", "CropRender", "RotateRender"};

	/**
	 * Owns the caption overlay views; every caption in it is looked up by the id of its timeline
	 * snippet.
	 */
	CaptionController captionController;
	// 时间轴ui控件
	SnippetLayout snippetBar;
	// 当前时间
	long currentPosition;
	
	/**
	 * When true, the add button creates a new caption at the timeline center; otherwise it edits
	 * the snippet under the center.
	 */
	boolean addMode = true;
	TextView leftTimeView;
	TextView rightTimeView;
	TextView centerTimeView;
	TextView addButton;
	private View previewButton;
	
	boolean resumed = false;
	/**
	 * Guards the one-time thumbnail setup and caption import in onPlayerPrepared; running the
	 * import twice would add every stored caption to the timeline again.
	 */
	private boolean needsInit = true;
	/**
	 * Duration reported by the player, before the session's edits are applied.
	 */
	private long rawDuration = 0L;
	/**
	 * Duration after the session's edits; the timeline, the dialog bounds and the clipping all
	 * work in this edited time.
	 */
	long editedDuration = 0L;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stops setup when the base class has already decided to finish, leaving the views
		// unbuilt.
		if(isFinishing()){
			return;
		}

		// 定制界面部分的布局文件
		setToolLayout(R.layout.durec_video_edit_add_caption_layout);
		// 初始化字幕时间轴界面
		initSnippetBar();
		// 注册播放器事件回调
		initPlayerCallbacks();
		// 从外部获取存储编辑状态的对象
		session = EditSessionManager.copySession();
		// Guarantees a caption track, so adjustCaptions can read session.caption.entries without a
		// null check on the track.
		if(session.caption == null){
			session.caption = new CaptionTrack();
		}
		setReady(false);
	}

	@Override protected void onPlayerReady(EditVideoPlayer player) {
		// SubtitleRender is left out here because captions are shown through the controller's
		// overlay view; the preview adds it back.
		player.enableRenders(renderNames);
	}

	/**
	 * 初始化下方的可编辑时间范围色条
	 */
	private void initSnippetBar() {
		snippetBar = findViewById(R.id.durec_caption_snippetbar_container);
		snippetBar.setCenterSnippetListener(new SnippetSelectionListener(this));
		snippetBar.setCenterValueChangeListener(new PlaybackPositionListener(this));
		snippetBar.setSlideListener(new PlaybackTimeListener(this));
		Resources resources = RecorderApplication.getAppContext().getResources();
		snippetBar.configureLayout(resources.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_container_height),
			resources.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_bg_height),
			resources.getDimensionPixelSize(R.dimen.durec_edit_video_snippet_bg_frame_width));
		
		centerTimeView = findViewById(R.id.durec_caption_snippetbar_time);
		leftTimeView = findViewById(R.id.durec_caption_snippetbar_left_time);
		rightTimeView = findViewById(R.id.durec_caption_snippetbar_right_time);
		
		addButton = findViewById(R.id.durec_caption_add);
		addButton.setOnClickListener(this);
		
		previewButton = findViewById(R.id.durec_caption_preview);
		previewButton.setOnClickListener(this);
		
		// 监听时间轴发生的事件
		captionController = new CaptionController(this, new TimelineListener(this));
		captionController.attachTo(getRootView());
	}

	private void initPlayerCallbacks() {
		EditVideoPlayer player = getPlayer();
		player.addProgressListener(new SeekBarListener(this));
		player.addStateListener(new PlayingStateListener(this));
		// Needs captionController, so initSnippetBar must run before this method.
		player.addOverlayView(captionController.getView());
		player.addSurfaceListener(new PlayStartListener(this));
	}

	// 判断是否是有效视频的实现
	@Override protected boolean isValidVideo(String path) {
		try {
			// Opening the grabber is the validity test: an IOException means invalid. The grabber
			// is kept for thumbnails, and onPlayerPrepared calls setupDecoder on it again.
			openThumbnailSource(path);
			if(thumbnailGrabber != null){
				thumbnailGrabber.releaseDecoder();
			}
			return true;
		}catch (IOException e){ /* nothing to do */ }
		return false;
	}

	// 播放器初始化完毕后的回调
	@Override
	protected void onPlayerPrepared(EditVideoPlayer player){
		super.onPlayerPrepared(player);
		rawDuration = player.getDuration();
		// Must come before initHandler, which hands editedDuration to the timeline.
		computeEditedDuration();
		
		// 准备缩略图视频解码器
		if(thumbnailGrabber != null){
			thumbnailGrabber.setupDecoder();
		}
		
		if(needsInit){
			initHandler();
			adjustCaptions();
			needsInit = false;
		}
		
		snippetBar.refreshSnippetList();
	}

	// 调整字幕时间
	private void adjustCaptions() {
		// Loads saved captions onto the timeline. Each entry is mapped into edited time, dropped
		// if it lies outside the video, is shorter than 1000 ms after clipping, has no text or
		// overlaps an existing snippet. With editedDuration 10000: an entry mapped to -500..800 is
		// clipped to 0..800 and dropped as too short; 2000..5000 becomes a snippet.
		if(session.caption.entries == null){
			return;
		}
		List<CaptionEntry> toRemove = new ArrayList<>();
		for(CaptionEntry entry : session.caption.entries) {
			// Passing edge=false skips clamping inside toEditedTime, so the out-of-range test
			// below still sees the raw mapped values.
			long startTime = toEditedTime(entry.startTime, false);
			long endTime = toEditedTime(entry.endTime, false);
			
			if(startTime > editedDuration || endTime <= 0){
				// 字幕时间不在新视频时长内
				toRemove.add(entry);
			}else{
				// 调整字幕的时间
				if(startTime < 0){
					startTime = 0;
				}
				if(endTime > editedDuration){
					endTime = editedDuration;
				}
				if(endTime - startTime < 1000L
						|| endTime - startTime < 1000L){
					// 字幕时长小于最小时长
					toRemove.add(entry);
				}else{
					if(entry.text == null){
						toRemove.add(entry);
					}else if(snippetBar.canAddSnippet(startTime, endTime - startTime)){
						entry.id = snippetBar.addSnippet(startTime, endTime - startTime);
						// Stores the clipped times back in source time, so the saved entry matches
						// its snippet.
						entry.startTime = toSourceTime(startTime);
						entry.endTime = toSourceTime(endTime);
						captionController.addCaptionFromData(entry.id, entry);
						// Imported captions start unfocused.
						captionController.unfocusCaption(entry.id);
					}else{
						// 该时长范围内已有字幕
						toRemove.add(entry);
					}
				}
			}
		}
		// Removal waits until after the loop because changing the list during the for-each would
		// throw ConcurrentModificationException.
		session.caption.entries.removeAll(toRemove);
	}

	@Override protected void onPlayerStarted(EditVideoPlayer player) {
		// Caption interaction is enabled once playback has started.
		captionController.setInteractive(true);
	}

	// 初始化ThumbnailGrabber
	private void openThumbnailSource(String path) throws IOException {
		thumbnailGrabber = new VideoThumbnailGrabber();
		thumbnailGrabber.setGrabMaxSmallWidth(360);
		thumbnailGrabber.setDataSource(path);
	}

	// 初始化ThumbnailHandler
	public void initHandler(){
		// Runs only once; the HandlerThread's looper is ended in onDestroy.
		if(thumbnailHandler == null){
			// 启动handler线程去缓存视频缩略图
			HandlerThread thread = new HandlerThread("CaptionImageGetHandler");
			thread.start();
			thumbnailHandler = new ThumbnailHandler(this, thread.getLooper());
			// The duration must be set before the decoration and ratio, so editedDuration has to
			// be computed first.
			snippetBar.setDuration(editedDuration);
			snippetBar.setDecoration(new ThumbnailScheduler(this));
			snippetBar.updateRatio();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == addButton){
			onAddClicked();
		}else if(v == previewButton){
			openSubtitlePreview();
		}
	}

	private void onAddClicked() {
		play();
		captionController.setInteractive(true);
		if(addMode){
			// A new caption needs at least 1000 ms of free timeline at the center; otherwise a
			// toast is shown.
			if(snippetBar.canAddSnippetAtCenter(1000L)){
				showAddDialog();
			}else{
				showDurationLimit();
			}
			TrimEventLogger.trackAddSubtitle();
		}else{
			Snippet snippet = snippetBar.getSnippetAtCenter();
			if(snippet != null){
				showEditDialog(snippet.id);
			}
			TrimEventLogger.trackSubtitleEdit();
		}
	}

	// 显示添加字幕对话框
	public void showAddDialog() {
		CaptionEditDialog dialog = new CaptionEditDialog(this);
		dialog.setTitle(R.string.durec_add_subtitle);
		// Bounds are taken before the new snippet is inserted, so they describe the free gap
		// around the center.
		long[] bounds = getBounds();
		
		// The 2000 ms snippet exists before the user confirms; the callback receives its id.
		long snippetId = snippetBar.addSnippetAtCenter(2000L);
		Snippet snippet = snippetBar.findSnippet(snippetId);
		
		// 以100ms为单位显示时间
		long startTime = (snippet.start / 100) * 100;
		long endTime = (snippet.end / 100) * 100;
		
		dialog.setStartTime(bounds[0], bounds[1], startTime);
		dialog.setEndTime(bounds[0], bounds[1], endTime);
		dialog.setListener(new CaptionEditCallback(this, startTime, endTime, snippetId));
		dialog.show();
	}
	
	// 显示编辑字幕对话框
	public void showEditDialog(long snippetId) {
		CaptionEditDialog dialog = new CaptionEditDialog(this);
		dialog.setTitle(R.string.durec_edit_subtitle);
		
		long[] bounds = getBounds();
		Snippet snippet = snippetBar.findSnippet(snippetId);
		
		if(snippet != null){
			// 以100ms为单位显示时间
			long startTime = (snippet.start / 100) * 100;
			long endTime = (snippet.end / 100) * 100;
			
			dialog.setStartTime(bounds[0], bounds[1], startTime);
			dialog.setEndTime(bounds[0], bounds[1], endTime);
			
			String text = captionController.getCaptionText(snippetId);
			if(text != null){
				dialog.setText(text);
			}
			
			// The editing callback starts from the same rounded times that the pickers show.
			dialog.setListener(new SubtitleTimeCallback(this, startTime, endTime, snippetId));
			dialog.show();
		}
	}

	/**
	 * Returns {previous snippet end, next snippet start} as the range the pickers allow. If the
	 * center lies inside a snippet, its neighbors are used; otherwise the snippet before
	 * currentPosition and the one after it are used. A missing neighbor falls back to 0 or
	 * editedDuration. For example, with snippets 1000-3000 and 6000-8000 and the position at 4500,
	 * the result is {3000, 6000}.
	 */
	private long[] getBounds(){
		Snippet previous;
		Snippet next;
		int index = snippetBar.getCenterSnippetIndex();
		if(index == -1){
			index = snippetBar.findIndexBefore((int) currentPosition);
			previous = snippetBar.getSnippet(index);
			next = snippetBar.getSnippet(index + 1);
		}else{
			previous = snippetBar.getSnippet(index - 1);
			next = snippetBar.getSnippet(index + 1);
		}
		return new long[]{previous == null ? 0L : previous.end, next == null ? editedDuration : next.start};
	}

	private void showDurationLimit() {
		ToastUtils.showShort(R.string.durec_subtitle_duration_limit_prompt);
	}
	
	// 打开字幕预览界面
	private void openSubtitlePreview() {
		// Uses a fresh copy rather than this.session, so previewing leaves the pending session
		// unchanged.
		EditSession session = EditSessionManager.copySession();
		List<CaptionEntry> entries = collectCaptions();
		if(entries.size() > 0){
			if(session.caption == null){
				session.caption = new CaptionTrack();
			}
			session.caption.entries = entries;
		}else{
			session.caption = null;
		}
		
		// Same renders as the editor plus SubtitleRender, so the preview draws the captions
		// itself.
		String[] names = Arrays.copyOf(renderNames, renderNames.length + 1);
		names[renderNames.length] = "SubtitleRender";
		// Request code 1 is matched in onActivityResult, where a RESULT_OK reply saves and closes
		// this screen.
		VideoEditPreviewActivity.launch(this, session, names, 1, "addSubtitle", 14);
		TrimEventLogger.trackPreviewVideo("subtitle");
	}

	// 收集所有的字幕信息
	private List<CaptionEntry> collectCaptions() {
		// Builds entries from the current timeline: caption data comes from the controller, times
		// are converted from snippet edited time back to source time, and the list is sorted with
		// StartTimeComparator.
		List<CaptionEntry> entries = new ArrayList<>();
		for(Snippet snippet : snippetBar.getAllSnippets()){
			CaptionEntry entry = new CaptionEntry();
			captionController.readCaptionData(snippet.id, entry);
			entry.startTime = toSourceTime(snippet.start);
			entry.endTime = toSourceTime(snippet.end);
			entries.add(entry);
		}
		Collections.sort(entries, new StartTimeComparator(this));
		return entries;
	}

	// 保存字幕编辑结果并关闭界面
	@Override
	protected void confirmEdit() {
		saveAndFinish();
		TrimEventLogger.trackConfirmVideo("subtitle_edit");
	}

	/**
	 * An empty timeline stores a null caption track rather than an empty one.
	 */
	private void saveAndFinish() {
		// 获取用户操作后的字幕时间信息
		List<CaptionEntry> entries = collectCaptions();
		if(entries.size() > 0){
			if(session.caption == null){
				session.caption = new CaptionTrack();
			}
			session.caption.entries = entries;
		}else{
			session.caption = null;
		}
		// 存储编辑状态信息
		EditSessionManager.applySession(session);
		finish();
	}

	// 判断编辑时间内容是否被改变
	@Override
	protected boolean hasChanges() {
		// Entries are compared pairwise by list position with CaptionEntry.equals after a size
		// check. With no stored entries, any snippet counts as a change; with no snippets and no
		// entries, the result is false.
		if(session != null && snippetBar != null){
			List<Snippet> snippets = snippetBar.getAllSnippets();
			CaptionTrack track = session.caption;
			if(track != null && track.entries != null){
				if(track.entries.size() == snippets.size()){
					List<CaptionEntry> oldCaptions = track.entries;
					List<CaptionEntry> newCaptions = collectCaptions();
					boolean different = false;
					for(int i = 0;i < newCaptions.size();i++){
						if(!oldCaptions.get(i).equals(newCaptions.get(i))){
                            if(BuildFlags.DEBUG){
                                Logger.info("AddCap", "subtitle content different\n");
                                Logger.info("AddCap", "ori:" + oldCaptions.get(i).toString() + "\n");
                                Logger.info("AddCap", "new:" + newCaptions.get(i).toString() + "\n");
                            }
							different = true;
							break;
						}
					}
					return different;
				}else{
                    if(BuildFlags.DEBUG){
                        Logger.info("AddCap", "subtitle size different\n");
                        Logger.info("AddCap", "ori:" + track.entries.size() + "\n");
                        Logger.info("AddCap", "new:" + snippets.size() + "\n");
                    }
					return true;
				}
			}else if(snippets.size() > 0){
				Logger.info("AddCap", "add subtitle different\n");
				return true;
			}
		}
		return false;
	}

	// 颜色面板显示时先关闭面板，否则正常返回
	@Override
	public void onBackPressed() {
		boolean dismiss = true;
		// The first back press only closes the color panel; a second press runs the normal back
		// handling.
		if(captionController.isColorPanelShowing()){
			captionController.hideColorPanel();
			dismiss = false;
		}
		
		if(dismiss){
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the thumbnail decoder while paused; onPlayerPrepared calls setupDecoder again.
		if(thumbnailGrabber != null){
			thumbnailGrabber.releaseDecoder();
		}
		
		resumed = false;
		
		if(captionController != null){
			// Unfocuses the caption under the timeline center when the screen pauses.
			Snippet snippet = snippetBar.getSnippetAtCenter();
			if(snippet != null){
				captionController.unfocusCaption(snippet.id);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(thumbnailGrabber != null){
			thumbnailGrabber.releaseGrabber();
		}
		if(thumbnailHandler != null){
			// quitSafely lets already-due thumbnail messages finish before the thread stops.
			thumbnailHandler.getLooper().quitSafely();
		}
		FontFileManager.getInstance().clearFileMap();
	}

	@Override
	protected int getTitleRes() {
		return R.string.durec_add_subtitle;
	}

	@Override protected int getSaveTextRes() {
		return R.string.durec_common_ok;
	}

	@Override
	public String getActivityAlias() {
		return "\u6dfb\u52a0\u5b57\u5e55\u9875\u9762";
	}
	
	public static void launch(Context context, String path) {
		// The video path travels in the "extra_video_path" extra; CLEAR_TOP and NEW_TASK allow
		// launching from a non-activity context.
		Intent intent = new Intent(context, CaptionEditorFragment.class);
		intent.putExtra("extra_video_path", path);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// 调整新的视频时长
	private void computeEditedDuration(){
		// Uses the rounded mapping, so the timeline length matches whole-unit edited time.
		editedDuration = TimeMapper.applyEditTimeRounded(session, rawDuration);
	}
	
	// 将原视频片段时间转换为编辑后的视频时间
	long toEditedTime(long sourceTime, boolean edge){
		long result = sourceTime;
		if(session != null){
			result = TimeMapper.applyEditTime(session, sourceTime);
			if(edge){
				if(result < 0){
					result = 0;
				}
				if(result > editedDuration){
					result = editedDuration;
				}
			}
		}
		return result;
	}
	
	// 将编辑后的视频时间转换为原视频片段时间
	long toSourceTime(long editedTime){
		if(session != null){
			return TimeMapper.reverseEditTime(session, editedTime);
		}
		return editedTime;
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the preview launch; confirming there saves the captions here.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			saveAndFinish();
		}
	}
}
