/*
 * A Runnable that records a finished video. It builds a VideoRecord with the file's path, size,
 * creation time and flags, and inserts it through MediaProvider. It then sends a local
 * VIDEO_CREATED broadcast carrying the path.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.provider.VideoRecord;
import com.talrario.screen.recorder.utils.FileUtils;

final class VideoSaveTask implements Runnable {
	final String videoPath;
	final boolean saveToGallery;
	final boolean isPublic;
	final Context context;


	VideoSaveTask(String videoPath, boolean saveToGallery, boolean isPublic, Context context) {
		this.videoPath = videoPath;
		this.saveToGallery = saveToGallery;
		this.isPublic = isPublic;
		this.context = context;
	}

	@Override
	public void run() {
		VideoRecord videoRecord = new VideoRecord();
		videoRecord.setPath(videoPath);
		long size = FileUtils.getSize(videoPath);
		videoRecord.setSize(size);
		// The measured size is also cached against the path.
		FileUtils.cacheSize(videoPath, size);
		// Stored in seconds: 12,345 ms becomes 12.
		videoRecord.setCreateTime(System.currentTimeMillis() / 1000);
		videoRecord.setSaveToGallery(saveToGallery);
		videoRecord.setPublic(isPublic);
		MediaProvider.insert(videoRecord);
		Intent intent = new Intent("com.talrario.screen.recorder.action.VIDEO_CREATED");
		intent.putExtra("key_video_path", videoPath);
		// The broadcast goes out only after the insert call returns, and only within this process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
