/*
 * Horizontal bar with two icons, one for orientation and one for fullscreen. A tap on either is
 * passed to a ToolbarClickListener, and then a stat labelled live or record is reported. The
 * fullscreen icon's first image comes from the stored WatermarkSettings value; after that, only
 * setFullscreenState changes it. Taps made before a listener is set do nothing and report nothing.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;
import com.talrario.screenrecorder.R;

public class WatermarkToolbar extends LinearLayout implements View.OnClickListener {
    /**
     * Null until setOnItemClickedListener is called; taps before then are ignored.
     */
    private ToolbarClickListener clickListener;
    private ImageView orientationIcon;
    private ImageView fullscreenIcon;

    public WatermarkToolbar(Context context) {
        this(context, null);
    }

    public WatermarkToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons(context);
    }

    private void initIcons(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        int pR = getResources().getDimensionPixelSize(R.dimen.durec_per_watermark_tool_icon_padding_right);
        int pL = getResources().getDimensionPixelSize(R.dimen.durec_per_watermark_tool_icon_padding_left);
        int pB = getResources().getDimensionPixelSize(R.dimen.durec_per_watermark_tool_icon_padding_bottom);

        orientationIcon = new ImageView(context);
        orientationIcon.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // The orientation icon takes the right-padding dimension on its left and the left-padding
        // dimension on its right, and the fullscreen icon takes them the other way round; pB pads
        // the top and bottom of both.
        orientationIcon.setPadding(pR, pB, pL, pB);
        // Must come after orientationIcon is created, since setToggleIcon writes to it.
        setToggleIcon(R.drawable.durec_watermark_toggle_orientation_selector);
        orientationIcon.setOnClickListener(this);

        fullscreenIcon = new ImageView(context);
        fullscreenIcon.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        fullscreenIcon.setPadding(pL, pB, pR, pB);
        // Likewise needs fullscreenIcon to exist already.
        setFullscreenState(WatermarkSettings.isFullscreen());
        fullscreenIcon.setOnClickListener(this);

        addView(orientationIcon);
        addView(fullscreenIcon);
    }

    public void setToggleIcon(int iconId) {
        // An id of 0 or below is ignored, and the current image is kept.
        if (iconId > 0) {
            orientationIcon.setImageResource(iconId);
        }
    }

    public void setFullscreenState(boolean isFullscreen) {
        fullscreenIcon.setImageResource(isFullscreen ? R.drawable.durec_live_player_fullscreen_reverse_selector :
                R.drawable.durec_live_player_fullscreen_selector);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the two icons; any other view is ignored.
        if (v == orientationIcon) {
            if (clickListener != null) {
                clickListener.onOrientationClicked(v);
                // The stat is sent after the listener returns, so it uses the live or record mode
                // as it stands at that point.
                WatermarkStats.reportPreviewSwitch(WatermarkSettings.isLiveMode() ? "live" : "record");
            }
        } else if (v == fullscreenIcon) {
            if (clickListener != null) {
                clickListener.onFullscreenClicked(v);
                WatermarkStats.reportFullscreen(WatermarkSettings.isLiveMode() ? "live" : "record");
            }
        }
    }

    public void setOnItemClickedListener(ToolbarClickListener l) {
        this.clickListener = l;
    }
}
