/*
 * One-shot pre-draw hook for WhatIsNewActivity. Once the text block has a laid-out size, it grows
 * the block's top margin so the block sits vertically centered in the gap between its top and the
 * go button.
 */
package com.talrario.screen.recorder;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class TextContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    final WhatIsNewActivity owner;

    TextContentPreDrawListener(WhatIsNewActivity whatsNewActivity) {
        this.owner = whatsNewActivity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so the layout pass that the margin change triggers does not run this
        // again.
        owner.textContainer.getViewTreeObserver().removeOnPreDrawListener(this);

        int textContentHeight = owner.textContainer.getHeight();
        float textViewY = owner.textContainer.getY();
        float spaceAboveButton = owner.goButton.getY() - textViewY;
        if (spaceAboveButton > 0 && textContentHeight < spaceAboveButton) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.textContainer.getLayoutParams();
            // Example: text at y 300 and button at y 1100 give a gap of 800; a 500 px block adds
            // 150 to topMargin.
            float diff = (spaceAboveButton - textContentHeight) / 2;
            params.topMargin += (int) diff;
            owner.textContainer.setLayoutParams(params);
        }
        return true;
    }
}
