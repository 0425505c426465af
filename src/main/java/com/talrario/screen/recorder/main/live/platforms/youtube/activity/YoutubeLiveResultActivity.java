/*
 * Shows a dialog summing up a finished YouTube live stream: play link, thumbnail, watch count,
 * comment count and an optional extra card. start() packs those values into intent extras,
 * launches the activity and sends the finish analytics; onCreate reads the extras back and builds
 * the CustomDialog around the inflated layout. openYoutubeApp targets the YouTube app and falls
 * back to PackageUtils.openUrl. Show and click analytics for the extra card are keyed by its
 * ExtraInfoData type, and destroying the activity dismisses the dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.scene.result.card.CardFactory;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.scene.result.dialog.ResultItemView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screenrecorder.R;

/**
 * 直播结束后该页面展示观众数等数据。
 */

public class YoutubeLiveResultActivity extends ReportingActivity {
    CustomDialog resultDialog;

    @Override
    public String getActivityAlias() {
        return "YoutubeLiveResultActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no values to show, so the activity closes before any dialog
        // is built.
        if (intent == null) {
            finish();
            return;
        }
        String playUrl = intent.getStringExtra("playUrl");
        String thumbUrl = intent.getStringExtra("thumbUrl");
        // Missing counts default to 0, and missing URLs come back as null.
        int watchCount = intent.getIntExtra("watchCount", 0);
        int commentCount = intent.getIntExtra("commentCount", 0);
        resultDialog = new CustomDialog(this);
        resultDialog.setTitleText(getString(R.string.durec_live_ended));
        resultDialog.setWidth(-2);
        resultDialog.addContent(createDialogView(this, playUrl, thumbUrl, watchCount, commentCount));
        resultDialog.setCloseButtonVisible(true);
        resultDialog.setCanceledOnTouchOutside(true);
        // What happens after the user closes the dialog is left to DismissListener, which receives
        // this activity.
        resultDialog.setOnDismissListener(new DismissListener(this));
        resultDialog.setAnimations(0);
        resultDialog.show();
    }

    private View createDialogView(Context context, String playUrl, String thumbUrl, int watchCount, int commentCount) {
        View result = LayoutInflater.from(context).inflate(R.layout.durec_live_result_dialog, null);
        result.findViewById(R.id.play_btn).setOnClickListener(new OpenPaypalClickListener(this, context, playUrl));
        ImageView thumb = result.findViewById(R.id.thumb);
        // The thumbnail is loaded fresh on every display, with both memory and disk caching off.
        // The same placeholder drawable is used while it loads and when loading fails.
        GlideHelper.get(context).load(thumbUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.durec_live_video_feed_placeholder).placeholder(R.drawable.durec_live_video_feed_placeholder).into(thumb);
        ((TextView) result.findViewById(R.id.watch_count)).setText(Integer.toString(watchCount));
        ((TextView) result.findViewById(R.id.comment_count)).setText(Integer.toString(commentCount));
        // The layout must declare extra_info_panel as a FrameLayout, since findViewById's result
        // is taken as that type here.
        addExtraInfoPanel(result.findViewById(R.id.extra_info_panel));
        return result;
    }

    /**
     * The panel is made visible only when a secondary card exists, which is also the only time a
     * banner show event is reported.
     */
    private void addExtraInfoPanel(FrameLayout container) {
        ResultItemView card = createSecondaryCard();
        if (card != null) {
            container.addView(card);
            reportBannerShow(card);
            container.setVisibility(View.VISIBLE);
            return;
        }
        container.setVisibility(View.GONE);
    }

    private ResultItemView createSecondaryCard() {
        // CardFactory may return null, so the handled listener is attached only to a real card.
        ResultItemView card = CardFactory.getSecondaryCard(this);
        if (card != null)
            card.setOnHandledListener(new ResultInfoListener(this));
        return card;
    }

    /**
     * A null or empty URL is only logged. Otherwise the VIEW intent is restricted to the YouTube
     * app package; if starting it throws, for example because that app is not installed, the same
     * URL is passed to PackageUtils.openUrl instead.
     */
    final void openYoutubeApp(Context context, String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(playUrl));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.google.android.youtube");
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                PackageUtils.openUrl(context, playUrl);
            }
        } else {
            Logger.info("YtblResult", " YouTube play url is null!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultDialog.dismiss();
    }

    public static void start(Context context, String playUrl, String thumbUrl, int watchCount, int commentCount) {
        Intent intent = new Intent(context, YoutubeLiveResultActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("thumbUrl", thumbUrl);
        intent.putExtra("watchCount", watchCount);
        intent.putExtra("commentCount", commentCount);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // These four analytics events are sent on every call, after the launch request, and the
        // watch count goes out as the visitors figure.
        LiveEventReporter.reportLiveFinish("YouTube");
        LiveEventReporter.reportLiveLink("YouTube", playUrl);
        LiveEventReporter.reportLiveVisitors("YouTube", watchCount);
        LiveEventReporter.reportLiveComments("YouTube", commentCount);
    }

    /**
     * Maps the card's type to a show event: video, apprecommender, function and banner each get
     * their own name (for example, apprecommender becomes ytb_banner_show_app), reported with
     * data.name. Null data or any other type reports nothing.
     */
    void reportBannerShow(ResultItemView anInstance) {
        ExtraInfoData data = anInstance.getExtraInfoData();
        if (data != null) {
            String event = null;
            if (TextUtils.equals(data.type, "video")) {
                event = "ytb_banner_show_video";
            } else if (TextUtils.equals(data.type, "apprecommender")) {
                event = "ytb_banner_show_app";
            } else if (TextUtils.equals(data.type, "function")) {
                event = "ytb_banner_show_func";
            } else if (TextUtils.equals(data.type, "banner")) {
                event = "ytb_banner_show_banner";
            }
            if (!TextUtils.isEmpty(event)) {
                AnalyticsReporter.reportKeyEvent("live_details", event, data.name);
            }
        }
    }

    /**
     * Same type mapping as reportBannerShow but with click event names; unknown types and null
     * data are skipped.
     */
    void reportBannerClick(ResultItemView anInstance) {
        ExtraInfoData data = anInstance.getExtraInfoData();
        if (data != null) {
            String event = null;
            if (TextUtils.equals(data.type, "video")) {
                event = "ytb_banner_click_video";
            } else if (TextUtils.equals(data.type, "apprecommender")) {
                event = "ytb_banner_click_app";
            } else if (TextUtils.equals(data.type, "banner")) {
                event = "ytb_banner_click_banner";
            } else if (TextUtils.equals(data.type, "function")) {
                event = "ytb_banner_click_func";
            }
            if (!TextUtils.isEmpty(event)) {
                AnalyticsReporter.reportKeyEvent("live_details", event, data.name);
            }
        }
    }
}
