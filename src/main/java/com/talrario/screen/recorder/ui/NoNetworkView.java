/*
 * Layout inflated from durec_no_network_view that shows a message and a refresh text. Tapping
 * refresh goes through RefreshClickListener to the OnRefreshClickListener set here, if there is
 * one.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class NoNetworkView extends RelativeLayout {
    OnRefreshClickListener refreshListener;
    private TextView messageView;

    public NoNetworkView(Context context) {
        // Passes null attributes, so a view created in code uses only the layout's defaults.
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.durec_no_network_view, this);
        TextView refreshTextView = findViewById(R.id.refresh);
        messageView = findViewById(R.id.msg);
        refreshTextView.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Sets the text of the msg view.
     */
    public void setTitle(String title) {
        messageView.setText(title);
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        refreshListener = listener;
    }
}
