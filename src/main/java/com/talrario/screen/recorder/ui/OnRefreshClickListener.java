/*
 * Callback that RefreshClickListener calls when NoNetworkView's refresh text is tapped.
 */
package com.talrario.screen.recorder.ui;

public interface OnRefreshClickListener {
    void onRefresh();
}
