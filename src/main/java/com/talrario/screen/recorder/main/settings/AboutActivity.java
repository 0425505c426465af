package com.talrario.screen.recorder.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screenrecorder.R;

public class AboutActivity extends ReportingActivity {

    private TextView appNameView;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_about_activity);
        initTitleBar();
        initViews();
    }

    @Override
    public String getActivityAlias() {
        return "关于我们页";
    }

    private void initTitleBar() {
        TextView titleView = findViewById(R.id.durec_title);
        titleView.setText(R.string.durec_menu_about);
        View back = findViewById(R.id.durec_back);
        back.setOnClickListener(new AboutBackClickListener(this));
    }

    private void initViews() {
        appNameView = findViewById(R.id.durecord_about_app_name);
        versionView = findViewById(R.id.durecord_about_version);
        // The context argument is ignored, so this label depends only on BuildFlags.debugEnabled.
        versionView.setText(getVersionName(this));
        TextView tv = findViewById(R.id.durecord_about_copy_right);
        String protocol = getString(R.string.durec_about_protocol);
        String privacyPolicy = getString(R.string.durec_privacy_policy);
        String copyRight = getString(R.string.durec_about_copy_right, protocol, privacyPolicy);
        // indexOf finds the first match only. If the template did not contain a phrase, the index
        // would be -1 and setSpan would throw.
        int protocolIndex = copyRight.indexOf(protocol);
        int privacyIndex = copyRight.indexOf(privacyPolicy);
        SpannableString ss = new SpannableString(copyRight);
        ss.setSpan(new UserAgreementSpan(this), protocolIndex, protocolIndex + protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy phrase gets its own UnderlineSpan as well as its clickable span.
        // PrivacyPolicySpan also underlines when it draws.
        ss.setSpan(new UnderlineSpan(), privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyPolicySpan(this), privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans, so
        // neither phrase would react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static String getVersionName(Context context) {
        // Debug builds add a parenthesised build number, for example "1.0(62)" against "1.0" in
        // release builds.
        return !BuildFlags.debugEnabled ? "1.0" : "1.0(62)";
    }

}
