package com.talrario.screen.recorder.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void aboutShowsTheVersionAndItsLinksOpenTheLocalPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView links = about.findViewById(R.id.durecord_about_copy_right);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);

        assertEquals("1.0", ((TextView) about.findViewById(R.id.durecord_about_version)).getText().toString());
        assertEquals(2, spans.length);
        Set<String> opened = new HashSet<>();
        for (ClickableSpan span : spans) {
            span.onClick(links);
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(intent.getStringExtra("url") + " " + about.getString(intent.getIntExtra("title", 0)));
        }
        assertEquals(new HashSet<>(Arrays.asList(
                "file:///android_asset/help.html " + about.getString(R.string.durec_about_protocol),
                "file:///android_asset/privacy-policy.html " + about.getString(R.string.durec_privacy_policy))), opened);
    }

    @Test
    public void webViewLoadsTheGivenPageUnderItsTitleWithScriptOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "file:///android_asset/privacy-policy.html")
                .putExtra("title", R.string.durec_privacy_policy)
                .putExtra("activity_alias", "privacy");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);

        assertEquals("file:///android_asset/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        assertEquals(page.getString(R.string.durec_privacy_policy),
                ((TextView) page.findViewById(R.id.durec_title)).getText().toString());
    }

    @Test
    public void webViewWithoutAUrlCloses() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void faqLoadsTheQuestionsInTheAppLanguageAndBackGoesToThePreviousPage() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        LinearLayout holder = faq.findViewById(R.id.durec_faq_webview_layout);

        assertFalse(faq.isFinishing());
        assertEquals(faq.webView, holder.getChildAt(holder.getChildCount() - 1));
        assertTrue(shadowOf(faq.webView).getLastLoadedUrl().endsWith("?lang="
                + faq.getString(R.string.durec_current_language)));

        faq.urlHistory.push("file:///android_asset/faq/a.html");
        faq.urlHistory.push("file:///android_asset/faq/b.html");
        faq.currentUrl = "file:///android_asset/faq/b.html";
        faq.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("file:///android_asset/faq/a.html", shadowOf(faq.webView).getLastLoadedUrl());
        assertFalse(faq.isFinishing());
    }
}
