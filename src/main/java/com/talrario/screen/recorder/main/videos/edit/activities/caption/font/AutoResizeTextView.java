/*
 * Shrinks the text size so the whole string, measured as one line, fits inside the view minus
 * padding and a horizontal edge margin on each side. Each fit starts again from the size captured
 * at construction (at least 75 px) and steps down 1 px at a time to a floor of 5 px. Refits run
 * when the text changes and when the view's size changes.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView {
    private static float MIN_TEXT_SIZE = 5.0f;
    private static float DEFAULT_TEXT_SIZE = 75.0f;

    private TextPaint paint;
    /**
     * Starting size for every fit, fixed at construction, so shorter text can grow back instead of
     * staying at the last shrunk size.
     */
    private float textSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new TextPaint();
        textSize = getTextSize();
        if (this.textSize < DEFAULT_TEXT_SIZE) {
            this.textSize = DEFAULT_TEXT_SIZE;
        }
        minTextSize = MIN_TEXT_SIZE;
    }

    private void fitTextToBounds(String text, int textWidth, int textHeight) {
        if (textWidth > 0 && textHeight > 0) {
            // Copies the view's own paint so measurements use the current typeface and style; only
            // the copy's size changes during the search.
            paint.set(getPaint());
            Resources resources = getResources();
            int edgeSpace = resources.getDimensionPixelOffset(
                    R.dimen.durec_caption_typeface_edgeSpace_horizontal);
            // If padding and edge margins exceed the width, the text never fits and ends at the 5
            // px floor.
            int availableWidth = textWidth - this.getPaddingLeft()
                    - this.getPaddingRight() - edgeSpace * 2;
            int availableHeight = textHeight - this.getPaddingTop()
                    - this.getPaddingBottom();
            float trySize = textSize;
            paint.setTextSize(trySize);
            Rect bounds = new Rect();

            // Example: starting at 75 px, if the bounds first fall strictly inside the area at 60
            // px, the loop stops there and 60 px is applied.
            while (trySize > minTextSize) {
                paint.getTextBounds(text, 0, text.length(), bounds);
                int width = bounds.width();
                int height = bounds.height();
                if (width < availableWidth && height < availableHeight) {
                    break;
                }
                trySize -= 1f;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                paint.setTextSize(trySize);
            }

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Before the first layout the width and height are 0, so the fit is skipped until
        // onSizeChanged supplies real sizes.
        fitTextToBounds(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            fitTextToBounds(getText().toString(), w, h);
        }
    }
}
