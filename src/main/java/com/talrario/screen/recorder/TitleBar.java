/*
 * Binds an activity's title bar view and configures its title, back action and icon through
 * chained setters.
 */
package com.talrario.screen.recorder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public final class TitleBar {

    /**
     * A no-op handler, so the back click never calls through a null listener.
     */
    private static final BackPressHandler EMPTY_BACK_LISTENER = () -> {};
    
    private BackPressHandler backListener = EMPTY_BACK_LISTENER;
    private TextView titleView;
    private ImageView iconView;
    private View rootView;
    
    private TitleBar(View view) {
        rootView = view;
        titleView = view.findViewById(R.id.durec_title);
        iconView = view.findViewById(R.id.durec_icon);
        View backView = view.findViewById(R.id.durec_back);
        // The lambda reads backListener on each click, so a later setBackListener call takes
        // effect without rebinding.
        backView.setOnClickListener(v -> backListener.onBackPressed());
    }
    
    /**
     * Call this after setContentView. The layout must contain durec_title_bar with a durec_back
     * child, or the constructor throws NullPointerException.
     */
    public static TitleBar attach(Activity host) {
        return new TitleBar(host.findViewById(R.id.durec_title_bar));
    }
    
    public TitleBar setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }
    
    /**
     * 设置标题栏返回事件回调
     */
    public TitleBar setBackListener(BackPressHandler listener) {
        // Passing null restores the no-op handler, so a back tap does nothing.
        if (listener == null) {
            backListener = EMPTY_BACK_LISTENER;
        } else {
            backListener = listener;
        }
        return this;
    }
    
    public TitleBar setIcon(int res, View.OnClickListener listener) {
        iconView.setImageResource(res);
        iconView.setOnClickListener(listener);
        // Setting an icon also makes the icon view visible and attaches the click listener.
        iconView.setVisibility(View.VISIBLE);
        return this;
    }
}
