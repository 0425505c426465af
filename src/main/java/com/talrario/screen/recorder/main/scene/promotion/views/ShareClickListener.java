/*
 * Shares a video card's link as text. A tap builds the card name followed by a space and the
 * jump's data URI, reports the share tap with the card's page name and source, and hands a
 * ShareResultListener to MediaActions.shareText.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;

class ShareClickListener implements View.OnClickListener {
	final VideoCardView outer;
	final String pageName;
    final ActionData jump;

    ShareClickListener(VideoCardView outer, String pageName, ActionData jump) {
		this.outer = outer;
		this.pageName = pageName;
        this.jump = jump;
	}

	@Override
	public void onClick(View v) {
        // Without a name or a link there is nothing to share, so the tap is ignored and not
        // reported.
        if (pageName == null || jump == null || jump.dataUri== null)
            return;

		PromotionReporter.reportBannerShareClick(outer.pageName, outer.source);
		String text = this.pageName + " " + jump.dataUri;
		MediaActions.shareText(outer.getContext(), text, new ShareResultListener(this));
	}
}
