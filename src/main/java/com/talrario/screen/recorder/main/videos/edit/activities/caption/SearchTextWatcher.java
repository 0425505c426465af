package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the caption field scroll its own text: the parent cannot intercept the gesture from down
 * until up, and returning false keeps normal EditText handling.
 */
class SearchTextWatcher implements View.OnTouchListener {
	final CaptionEditDialog dialog;
	
	SearchTextWatcher(CaptionEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		    // Disallow the parent to intercept touch events.
		    v.getParent().requestDisallowInterceptTouchEvent(true);
		    break;
		    
		 case MotionEvent.ACTION_UP:
		     // Allow the parent to intercept touch events.
		    v.getParent().requestDisallowInterceptTouchEvent(false);
		    break;
		}
		
		// Let the EditText handle the touch event itself.
		return false;
	}
}
