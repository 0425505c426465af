/*
 * Hides the guidance popup when its content is tapped, then cancels the pending auto-dismiss task
 * and clears it so it cannot fire later.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import android.view.View;

class GuidanceDismissListener implements View.OnClickListener {
   final HomeGuidancePopup popup ;
   GuidanceDismissListener(final HomeGuidancePopup popup) {
       this.popup = popup ;
   }
    @Override
    public void onClick(View v) {
        popup.hide();
        if(popup.dismissTask != null) {
            popup.handler.removeCallbacks(popup.dismissTask);
            // Nulling the task also makes a later hide skip its own removeCallbacks.
            popup.dismissTask = null ;
        }
    }
}
