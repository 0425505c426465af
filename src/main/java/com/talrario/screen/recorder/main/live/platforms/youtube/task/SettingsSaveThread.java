/*
 * Reads the broadcast id from the manager's live settings and passes it to sendCommand on this new
 * thread, off the caller's thread.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

class SettingsSaveThread extends Thread {
	final YoutubeLiveManager task;

	SettingsSaveThread(YoutubeLiveManager task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		String chatId = task.liveSettings.getBroadcastId();
		task.sendCommand(chatId);
	}
}
