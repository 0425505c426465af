/*
 * Inflates the brush settings panel into this FrameLayout and wires up its color picker, size bar
 * and close button. Picks and seek changes go to package-level listener classes that read
 * configChangeListener and sizeSeekBar directly, which is why those two fields are not private.
 * Stored settings are applied by a runnable posted 100 ms after inflation.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrario.screenrecorder.R;

public class BrushConfigView extends FrameLayout {
    private View closeButton;
    private ColorPickerView colorView;
    /**
     * Null until setConfigChangeListener is called; BrushColorListener checks for null before
     * using it.
     */
    BrushSizeCallback configChangeListener;
    SizeSeekBar sizeSeekBar;

    public BrushConfigView(Context context) {
        super(context);
        init(context);
    }

    public BrushConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrushConfigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.durec_brush_config, this);
        this.colorView = group.findViewById(R.id.durec_brush_config_colorview);
        this.sizeSeekBar = group.findViewById(R.id.durec_brush_config_seekbar);
        this.closeButton = group.findViewById(R.id.durec_brush_config_close);
        this.colorView.setOnColorPickListener(new BrushColorListener(this));
        this.sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        // Delayed 100 ms through the seek bar's handler instead of being run inline.
        this.sizeSeekBar.postDelayed(new ApplySettingsRunnable(this), 100);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        // Does nothing if the inflated layout has no close view.
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(listener);
        }
    }

    public void setConfigChangeListener(BrushSizeCallback listener) {
        this.configChangeListener = listener;
    }

}
