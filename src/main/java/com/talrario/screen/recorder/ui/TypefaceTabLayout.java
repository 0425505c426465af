/*
 * TabLayout that, once linked to a ViewPager, can apply a cached typeface to the text views in its
 * tab tree. applyTypeface walks ViewGroups recursively. On each TextView it sets FontCache's
 * typeface 2 and turns off fake bold.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.font.FontCache;

public class TypefaceTabLayout extends TabLayout {
    public TypefaceTabLayout(Context context) {
        super(context);
    }

    public TypefaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // The follow-up work is posted with DeferredRunnable, so it runs later from the view's
        // message queue, after setupWithViewPager has returned.
        post(new DeferredRunnable(this));
    }

    protected void applyTypeface(View view) {
        if (view != null) {
            int count;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    applyTypeface(viewGroup.getChildAt(i));
                }
            } else if (view instanceof TextView) {
                // Looked up again for each TextView rather than once per walk.
                Typeface typeface = FontCache.getTypeface(getContext(), 2);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).getPaint().setFakeBoldText(false);
            }
        }
    }
}
