/*
 * Handles taps on a video card image. It reports the click with the card's page name, source and
 * description as they stand at tap time, then starts the jump action's activity from the card's
 * context when a jump is present.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;

/**
 * 视频卡片点击监听器
 */

class VideoCardClickListener implements View.OnClickListener {
	final VideoCardView outer;
	final ActionData jump;

	VideoCardClickListener(VideoCardView outer, ActionData jump) {
		this.outer = outer;
		this.jump = jump;
	}

	@Override
	public void onClick(View v) {
		PromotionReporter.reportVideoClick(outer.pageName, outer.source, outer.shortDesc);
		if (jump != null) {
			jump.startActivity(outer.getContext());
		}
	}
}
