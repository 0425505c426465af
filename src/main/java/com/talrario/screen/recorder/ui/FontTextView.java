/*
 * Text view that takes a typeface choice from an XML attribute and gets the typeface from
 * FontCache. Every constructor ends in the three-argument one, which calls initTypeface after the
 * superclass setup.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screen.recorder.ui.font.FontCache;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        this(context, null, 0);
    }

    public FontTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FontTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initTypeface(context, attributeSet);
    }

    /**
     * Runs only for views inflated with attributes; views created in code keep the default
     * typeface. The loop walks just the attributes present, and styleable index 0 holds the
     * typeface value, read as an integer. When that attribute is absent, 2 is used.
     */
    private void initTypeface(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, DonationStyleables.FontTextView);
            int indexCount = obtainStyledAttributes.getIndexCount();
            int typefaceIndex = 2;
            for (int n = 0; n < indexCount; n++) {
                int index = obtainStyledAttributes.getIndex(n);
                if (index == 0) {
                    typefaceIndex = obtainStyledAttributes.getInteger(index, 2);
                }
            }
            obtainStyledAttributes.recycle();
            setTypeface(FontCache.getTypeface(context, typefaceIndex));
        }
    }
}
