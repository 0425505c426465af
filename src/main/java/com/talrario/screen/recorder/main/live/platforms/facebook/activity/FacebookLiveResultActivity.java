/*
 * Shows a summary dialog after a Facebook live broadcast ends, over an activity that sets no
 * layout of its own. start() packs the play URL, thumbnail URL, watch count and comment count into
 * the intent, launches the activity, and reports the same values to analytics. onCreate reads the
 * extras back and builds a CustomDialog whose content comes from buildDialogView. The dialog gets
 * a dismiss listener built with this activity, and onDestroy dismisses the dialog, so the dialog's
 * lifetime is tied to the activity's. openUrl sends a non-empty URL to a VIEW intent and logs any
 * failure.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class FacebookLiveResultActivity extends BaseReceiverActivity {
    /**
     * Created in onCreate and held by this activity so onDestroy can dismiss it and the window
     * does not outlive the activity.
     */
    CustomDialog dialog;

    @Override
    protected String getQuitAffinity() {
        // Passed to the base class as this activity's quit affinity; the Facebook settings
        // activity returns the same value.
        return "facebook";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no extras to show, so the activity closes before any dialog
        // is built.
        if (intent == null) {
            finish();
            return;
        }
        String playUrl = intent.getStringExtra("playUrl");
        String thumbUrl = intent.getStringExtra("thumbUrl");
        // Missing counts default to 0, so the dialog shows "0" rather than failing.
        int watchCount = intent.getIntExtra("watchCount", 0);
        int commentCount = intent.getIntExtra("commentCount", 0);
        this.dialog = new CustomDialog(this);
        this.dialog.setTitleText(getString(R.string.durec_live_ended));
        // -2 is the Android LayoutParams WRAP_CONTENT value, so the dialog is only as wide as its
        // content.
        this.dialog.setWidth(-2);
        this.dialog.addContent(buildDialogView(this, playUrl, thumbUrl, watchCount, commentCount));
        this.dialog.setCloseButtonVisible(true);
        this.dialog.setCanceledOnTouchOutside(true);
        // The close button, an outside touch and a programmatic dismiss all end in this dismiss
        // listener, which is built with this activity.
        this.dialog.setOnDismissListener(new FinishOnDismissListener(this));
        this.dialog.setAnimations(0);
        this.dialog.show();
    }

    private View buildDialogView(Context context, String playUrl, String coverUrl, int viewCount, int commentCount) {
        View view = LayoutInflater.from(context).inflate(R.layout.durec_live_result_dialog, null);
        view.findViewById(R.id.play_btn).setOnClickListener(new ShowDialogClickListener(this, context, playUrl));
        ImageView cover = view.findViewById(R.id.thumb);
        // Both Glide's memory cache and its disk cache are bypassed, so each dialog loads coverUrl
        // fresh. The same placeholder drawable shows while loading and is also used as the error
        // image.
        GlideHelper.get(context).load(coverUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.durec_live_video_feed_placeholder).placeholder(R.drawable.durec_live_video_feed_placeholder).into(cover);
        ((TextView) view.findViewById(R.id.watch_count)).setText(viewCount + "");
        ((TextView) view.findViewById(R.id.comment_count)).setText(commentCount + "");
        return view;
    }

    final void openUrl(Context context, String url) {
        // A null or empty URL is ignored without logging.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Logger.error("fblresult", "view url error " + url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the dialog window is removed together with the activity.
        this.dialog.dismiss();
    }

    @Override
    public String getActivityAlias() {
        return "FacebookLiveResultActivity";
    }

    public static void start(Context context, String playUrl, String thumbUrl, int watchCount, int commentCount) {
        Intent intent = new Intent(context, FacebookLiveResultActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("thumbUrl", thumbUrl);
        intent.putExtra("watchCount", watchCount);
        intent.putExtra("commentCount", commentCount);
        // NEW_TASK lets a non-activity Context start this activity. CLEAR_TOP removes any
        // activities stacked above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Analytics are reported after the launch request, using the same values that were placed
        // in the intent.
        LiveEventReporter.reportLiveFinish("Facebook");
        LiveEventReporter.reportLiveLink("Facebook", playUrl);
        LiveEventReporter.reportLiveVisitors("Facebook", watchCount);
        LiveEventReporter.reportLiveComments("Facebook", commentCount);
    }
}
