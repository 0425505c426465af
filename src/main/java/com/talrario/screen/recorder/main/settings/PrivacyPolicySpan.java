package com.talrario.screen.recorder.main.settings;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan extends ClickableSpan {

    final AboutActivity aboutActivity;

    PrivacyPolicySpan(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.startPrivacyPolicy(aboutActivity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour from ClickableSpan is replaced by this
        // fixed grey.
        ds.setColor(Color.parseColor("#b5b5b5"));
        ds.setUnderlineText(true);
        ds.clearShadowLayer();
    }
}
