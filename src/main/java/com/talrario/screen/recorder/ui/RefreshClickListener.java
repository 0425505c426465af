/*
 * Click handler for NoNetworkView's refresh view. It forwards the tap to the view's
 * refreshListener and does nothing while none is set.
 */
package com.talrario.screen.recorder.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final NoNetworkView owner;

    RefreshClickListener(NoNetworkView noNetworkView) {
        owner = noNetworkView;
    }

    public void onClick(View view) {
        if (owner.refreshListener != null)
            owner.refreshListener.onRefresh();
    }
}
