/*
 * Clickable span in the about screen's text. A tap opens the user agreement page in
 * WebViewActivity, and the text is drawn in a fixed color, underlined, with any shadow cleared.
 */
package com.talrario.screen.recorder.main.settings;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserAgreementSpan extends ClickableSpan {
    final AboutActivity activity;

    UserAgreementSpan(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.startUserAgreement(this.activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#b5b5b5"));
        ds.setUnderlineText(true);
        ds.clearShadowLayer();
    }
}
