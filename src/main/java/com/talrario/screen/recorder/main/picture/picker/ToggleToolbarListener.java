/*
 * Photo-tap handler that shows or hides the preview's toolbar and option bar through
 * toggleToolbars.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

class ToggleToolbarListener implements View.OnClickListener {

	final PicturePreviewActivity activity;

	ToggleToolbarListener(PicturePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.toggleToolbars();
	}

}
