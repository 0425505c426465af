/*
 * Keeps the floating controller window as tall as the player view whenever the player is laid out.
 * It only does this outside fullscreen and once a controller window exists.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.view.View;

class ControllerLayoutListener implements View.OnLayoutChangeListener {

	final CustomYouTubePlayer player;

	ControllerLayoutListener(CustomYouTubePlayer youTubePlayer) {
		player = youTubePlayer;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Comparing the heights first means the WindowManager is only updated when the height
		// actually changed, not on every layout pass.
		if (!player.fullscreen && player.controllerView != null && player.controllerParams.height != player.getHeight()) {
			player.controllerParams.height = player.getHeight();
			player.windowManager.updateViewLayout(player.controllerView, player.controllerParams);
		}
	}


}
