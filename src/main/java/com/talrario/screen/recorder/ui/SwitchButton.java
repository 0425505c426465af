/*
 * Two-state switch made of a track view and a thumb view; a click slides the thumb across and
 * swaps both backgrounds. onLayout works out how far the thumb can travel and, if the switch is
 * checked, places the thumb at the far end. A click first passes the current state to an optional
 * BooleanCallback, which can block the toggle. Click toggles animate and notify the
 * OnCheckedChangeListener, while setChecked jumps straight to the new state without notifying.
 */
package com.talrario.screen.recorder.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screenrecorder.R;

public class SwitchButton extends FrameLayout implements View.OnClickListener {
    private OnCheckedChangeListener listener;
    private BooleanCallback clickInterceptor;
    private View track;
    private View thumb;
    private boolean checked;
    private ObjectAnimator animator;
    /**
     * Switch width minus thumb width, which is the thumb's translationX when checked. It is 0
     * until the first layout, and while it is 0 the thumb is never moved.
     */
    private float thumbTravel;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.durec_switch_btn_layout, null);
        track = container.findViewById(R.id.durec_switch_track);
        thumb = container.findViewById(R.id.durec_switch_thumb);
        // The thumb and the whole switch share this click handler, so a tap anywhere on it toggles
        // it.
        thumb.setOnClickListener(this);
        setOnClickListener(this);
        addView(container);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thumbTravel = getWidth() - thumb.getWidth();
        // Example: a 100 px switch with a 40 px thumb gives 60, and a checked switch gets the
        // thumb at 60 with checked backgrounds. This also covers setChecked(true) calls made
        // before layout, when the travel was still 0.
        if (thumbTravel != 0 && checked) {
            thumb.setTranslationX(thumbTravel);
            setSwitchResource(checked);
        }
    }

    public void setClickInterceptor(BooleanCallback interceptor) {
        clickInterceptor = interceptor;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null || !clickInterceptor.intercept(checked)) {
            // A disabled switch ignores clicks even when the interceptor lets them through.
            if (isEnabled()) updateChecked(!checked, true);
        }
    }

    private void updateChecked(boolean checked, boolean animate) {
        if (this.checked != checked) {
            // A running slide is cancelled first, so two animators never drive the thumb at once.
            if (animator != null && animator.isStarted()) animator.cancel();
            if (animate) {
                animateThumb(checked);
                // this.checked still holds the old value here, so !this.checked is the new state.
                if (listener != null) listener.onCheckedChanged(!this.checked);
            } else {
                setThumbToCheckedState(checked);
                setSwitchResource(checked);
            }
            // Recorded even when animateThumb did nothing because thumbTravel was still 0;
            // onLayout later moves a checked thumb into place.
            this.checked = checked;
        }
    }

    public void setChecked(boolean checked) {
        updateChecked(checked, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        thumb.setEnabled(enabled);
    }

    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        thumb.setClickable(clickable);
    }

    public boolean getCheckStatus() {
        return checked;
    }

    private void animateThumb(boolean switchOn) {
        if (thumbTravel != 0) {
            float switchTo = switchOn ? thumbTravel : 0;
            // Animates from the thumb's current translation to 0 or thumbTravel over 250 ms.
            // SwitchAnimatorListener swaps the backgrounds when the slide starts.
            animator = ObjectAnimator.ofFloat(thumb, View.TRANSLATION_X, switchTo);
            animator.setDuration(250L);
            animator.addListener(new SwitchAnimatorListener(this, switchOn));
            animator.start();
        }
    }

    private void setThumbToCheckedState(boolean checked) {
        if (thumbTravel != 0) {
            thumb.setTranslationX(checked ? thumbTravel : 0);
        }
    }

    final void setSwitchResource(boolean checked) {
        track.setBackgroundResource(checked ? R.drawable.durec_switch_btn_track_checked : R.drawable.durec_switch_btn_track_normal);
        thumb.setBackgroundResource(checked ? R.drawable.durec_switch_btn_thumb_checked : R.drawable.durec_switch_btn_thumb_normal);
    }
}
