/*
 * Foreground color span whose color can be switched off without removing the span from the text.
 */
package com.talrario.screen.recorder.ui;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

class ToggleColorSpan extends ForegroundColorSpan {
    private boolean colorDisabled;

    final void setColorDisabled(boolean disabled) {
        this.colorDisabled = disabled;
    }

    /**
     * Both constructors are private, so only this class can create instances.
     */
    private ToggleColorSpan(ForegroundColorSpan foregroundColorSpan) {
        this(foregroundColorSpan.getForegroundColor());
    }

    private ToggleColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // While disabled, the paint is left untouched and the text keeps the color it would have
        // without this span.
        if (!this.colorDisabled) {
            super.updateDrawState(textPaint);
        }
    }
}
