/*
 * A compound view that acts as the live-feed start button. Each constructor inflates the same
 * layout into itself, looks up the icon view and installs a StartClickListener, so every path ends
 * up with the same content and click behaviour.
 */
package com.talrario.screen.recorder.main.videos.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screenrecorder.R;

public class FeedStartButton extends FrameLayout {
    private ImageView startIcon;

    public FeedStartButton(Context context) {
        super(context);
        init(context);
    }

    public FeedStartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedStartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors so that views created from code and from XML behave the
     * same; the listener gets both this view and the context it will use to start activities.
     */
    private void init(Context context) {
        inflate(context, R.layout.durec_live_feed_start_btn, this);
        startIcon = findViewById(R.id.durec_live_feed_start_icon);
        setOnClickListener(new StartClickListener(this, context));
    }
}
