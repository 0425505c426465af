/*
 * On any dismissal, tells the dialog's listener to delete the caption unless the dialog was marked
 * confirmed and a listener is set.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.DialogInterface;

class DismissDeleteListener implements DialogInterface.OnDismissListener {
	final CaptionEditDialog dialog;
	
	DismissDeleteListener(CaptionEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override public void onDismiss(DialogInterface dialog) {
		if(!this.dialog.confirmed && this.dialog.listener != null){
			this.dialog.listener.onDelete();
		}
	}
}
