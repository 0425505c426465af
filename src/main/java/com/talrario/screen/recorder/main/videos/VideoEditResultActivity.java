/*
 * Shows the saved result of a video or GIF edit and offers ways to share it. launch passes the
 * path and type as extras. onCreate checks that the file exists, then builds a 16:9 preview, fills
 * up to eight share slots in two rows from the apps that accept ACTION_SEND for the media type,
 * and listens for local delete and remove broadcasts. Type 0 is handled as video and type 4 as
 * GIF; other values set no preview listeners and no share MIME type. A rating prompt appears at
 * most once per instance, either on resume after the video was played or when the activity is
 * destroyed.
 */
package com.talrario.screen.recorder.main.videos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.main.rate.RateHelper;
import com.talrario.screen.recorder.main.share.AppInfo;
import com.talrario.screen.recorder.main.share.LastUseStore;
import com.talrario.screen.recorder.main.share.ShareHelper;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEditResultActivity extends ReportingActivity implements View.OnClickListener {
    /**
     * readIntentExtras reads these same two keys back, with type defaulting to 0.
     */
    public static void launch(Context context, String videoPath, int videoType) {
        Intent intent = new Intent(context, VideoEditResultActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("type", videoType);
        context.startActivity(intent);
    }

    String videoPath;
    ImageView thumbView;
    TextView durationView;
    /**
     * Set by a play tap on a video; the next onResume turns it into a rate dialog.
     */
    private boolean rateOnResume = false;
    /**
     * When true at destroy time, leaving sends a trigger_rate broadcast instead of showing the
     * dialog.
     */
    boolean rateOnShare = false;
    /**
     * Once true, neither rate path runs again in this instance.
     */
    private boolean rated = false;

    int videoType;
    /**
     * Registered only when onCreate gets past the extras check; onDestroy unregisters it.
     */
    private BroadcastReceiver deleteReceiver = new VideoRemovalReceiver(this);
    /**
     * Built on the first showShareDialog call and reused after that.
     */
    private CustomDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean success = readIntentExtras(this);
        // On failure the activity finishes before setContentView and before registering, so views
        // and the receiver stay unset. finish and onDestroy are written to cope with that.
        if (!success) {
            finish();
            return;
        } else {
            setContentView(R.layout.durec_video_edit_result);
        }

        initViews();

        IntentFilter downloadFilter = new IntentFilter();
        // Delete-video and remove-image broadcasts both go to the same receiver.
        downloadFilter.addAction("com.talrario.screen.recorder.action.DELETE_VIDEO");
        downloadFilter.addAction("com.talrario.screen.recorder.action.REMOVE_IMAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, downloadFilter);
    }

    private boolean readIntentExtras(Context context) {
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("extra_video_path");
        // The path must be non-empty and name an existing file; otherwise a toast is shown and
        // false is returned.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            this.videoPath = videoPath;
            videoType = intent.getIntExtra("type", 0);
            return true;
        }
        ToastUtils.showShort(context, R.string.durec_video_not_found);
        return false;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        DeviceSpaceUtils.setStatusBarColor(this);
    }

    /**
     * Left empty, so nothing is written to outState, including the superclass's view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Returns a map with durationMs (a Long) and thumb (the frame at time 0). Any RuntimeException
     * leaves the map empty or holding only durationMs. A missing duration or one above
     * Integer.MAX_VALUE ms makes parseInt throw. Example: the string "65000" gives durationMs
     * 65000L.
     */
    Map<String, Object> extractVideoInfo(String path) {
        Map<String, Object> videoInfo = new HashMap<>(2);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = Integer.parseInt(durationStr);
            videoInfo.put("durationMs", durationMs);
            Bitmap thumb = mediaMetadataRetriever.getFrameAtTime(0);
            videoInfo.put("thumb", thumb);
        } catch (RuntimeException e) {
        } finally {
            // release runs even after a failure, and its exceptions are ignored as well.
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException | java.io.IOException r) {
            }
        }
        return videoInfo;
    }

    private void initViews() {
        initTitleBar();
        // For any type other than 0 or 4, the result text keeps its layout default.
        if (videoType == 4) { // gif
            TextView resultText = findViewById(R.id.edit_result_text);
            resultText.setText(R.string.durec_gif_saved);
        } else if (videoType == 0) {
            TextView resultText = findViewById(R.id.edit_result_text);
            resultText.setText(R.string.durec_edit_video_successfully_saved);
        }
        Context context = RecorderApplication.getAppContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        float ratio = 0.5625f; // 画面高度写死16:9
        // Example: a screen 1080 px wide gives (int)(1080 * 0.5625) = 607 px, because the cast
        // truncates the decimal part.
        int desiredHeight = (int) (screenWidth * ratio);
        FrameLayout videoThumBox = findViewById(R.id.video_card);
        // The cast requires the video card's parent to be a LinearLayout.
        LinearLayout.LayoutParams videoBoxLp = (LinearLayout.LayoutParams) videoThumBox.getLayoutParams();
        videoBoxLp.height = desiredHeight;
        thumbView = findViewById(R.id.video_thumb_view);
        durationView = findViewById(R.id.video_duration);
        ImageView playBtn = findViewById(R.id.play_btn);
        // Video mode gets the play button and a background thumbnail load. GIF mode hides play and
        // duration and makes the thumbnail itself the tap target.
        if (videoType == 0) { // 视频
            playBtn.setOnClickListener(this);
            loadVideoThumbnail();
        } else if (videoType == 4) { // gif
            playBtn.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            thumbView.setOnClickListener(this);
            loadGifThumbnail();
        }
        // Share slots are filled for every type, after the preview is set up.
        bindShareTargets();
    }

    private void initTitleBar() {
        TextView quitView = findViewById(R.id.durec_title);
        quitView.setText(R.string.durec_common_share);
        findViewById(R.id.durec_back).setOnClickListener(this);
    }

    private void loadVideoThumbnail() {
        // The thumbnail work runs off the main thread in ThumbnailLoadTask.
        TaskRunner.runInBackground(new ThumbnailLoadTask(this));
    }

    private void loadGifThumbnail() {
        // Glide decodes the GIF straight from the file path into thumbView and caches the source
        // data on disk.
        GlideHelper.get(this)
                .asGif()
                .load(videoPath)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(thumbView);
    }

    /**
     * Row 1 shows targets 0 to 3 and row 2 shows targets 4 to 7. The more button appears only
     * above eight targets. Example: 6 targets give four items in row 1 and, in row 2, items 4 and
     * 5 visible with two invisible slots; the more button stays hidden.
     */
    private void bindShareTargets() {
        List<AppInfo> quickShareTargets = queryShareTargets();
        int shareTargetCount = quickShareTargets.size();

        LinearLayout contentLayout1 = findViewById(R.id.share_content_line_1);
        if (shareTargetCount > 0) {
            addShareItems(contentLayout1);
            int edge = Math.min(4, shareTargetCount);
            for (int i = 0; i < edge; i++) {
                View childView = contentLayout1.getChildAt(i);
                childView.setVisibility(View.VISIBLE);
                ShareTargetViewHolder viewHolder = new ShareTargetViewHolder(this, childView);
                AppInfo appInfo = quickShareTargets.get(i);
                viewHolder.bind(appInfo);
            }
        }
        LinearLayout contentLayout2 = findViewById(R.id.share_content_line_2);
        if (shareTargetCount > 4) {
            addShareItems(contentLayout2);
            int edge = Math.min(8, shareTargetCount);
            for (int i = 4; i < edge; i++) {
                // Row 2's slot index is the target index minus 4.
                View childView = contentLayout2.getChildAt(i - 4);
                childView.setVisibility(View.VISIBLE);
                ShareTargetViewHolder viewHolder = new ShareTargetViewHolder(this, childView);
                AppInfo appInfo = quickShareTargets.get(i);
                viewHolder.bind(appInfo);
            }
        }
        View moreApps = findViewById(R.id.more_apps);
        // With exactly eight targets all of them fit, so the button stays hidden. The listener
        // gets the full sorted list.
        if (shareTargetCount > 8) {
            moreApps.setVisibility(View.VISIBLE);
            moreApps.setOnClickListener(new DeleteClickListener(this, quickShareTargets));
        }
    }

    /**
     * Inflates four slots, attached to the row, then hides the first four children. This assumes
     * the row starts empty. INVISIBLE, unlike GONE, still takes up layout space, so unused slots
     * keep their place.
     */
    private void addShareItems(LinearLayout contentView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < 4; i++) {
            inflater.inflate(R.layout.durec_video_edit_result_share_item_layout, contentView, true);
        }
        for (int i = 0; i < 4; i++) {
            View childView = contentView.getChildAt(i);
            childView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lists the activities that can take ACTION_SEND for this video type, turns each into an
     * AppInfo with a priority and last-use time, and sorts the list by AppInfo's own ordering.
     */
    private List<AppInfo> queryShareTargets() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

        if (videoType == 0) {
            shareIntent.setType("video/*");
        } else if (videoType == 4) {
            shareIntent.setType("image/gif");
        }

        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> targets = packageManager.queryIntentActivities(shareIntent, 0);
        List<AppInfo> quickShareTargets = new ArrayList<>();
        for (ResolveInfo resolveInfo : targets) {
            AppInfo appInfo = new AppInfo();
            // name receives the package name, which the switch keys on; packageName receives the
            // activity name and className the label.
            appInfo.name = resolveInfo.activityInfo.packageName;
            appInfo.packageName = resolveInfo.activityInfo.name;
            appInfo.className = resolveInfo.loadLabel(packageManager).toString();
            appInfo.summary = PackageUtils.getAppName(this, resolveInfo.activityInfo.packageName);
            appInfo.icon = resolveInfo.loadIcon(packageManager);
            // The last-use time is looked up by activity name and video type.
            appInfo.time = LastUseStore.getLastUseTime(resolveInfo.activityInfo.name, videoType);
            quickShareTargets.add(appInfo);
            // The eight listed packages get priorities 0 to 7; any other package gets 8.
            switch (appInfo.name) {
                case "com.android.email": {
                    appInfo.priority = 7;
                    break;
                }
                case "com.google.android.youtube": {
                    appInfo.priority = 0;
                    break;
                }
                case "com.whatsapp": {
                    appInfo.priority = 1;
                    break;
                }
                case "com.facebook.katana": {
                    appInfo.priority = 2;
                    break;
                }
                case "com.facebook.orca": {
                    appInfo.priority = 3;
                    break;
                }
                case "com.instagram.android": {
                    appInfo.priority = 4;
                    break;
                }
                case "jp.naver.line.android": {
                    appInfo.priority = 5;
                    break;
                }

                case "com.twitter.android": {
                    appInfo.priority = 6;
                    break;
                }

                default: {
                    appInfo.priority = 8;
                    break;
                }
            }
        }
        Collections.sort(quickShareTargets);
        return quickShareTargets;
    }

    /**
     * The dialog and its adapter are built only on the first call, so later calls show the first
     * list again. Every call reports a share_more event.
     */
    void showShareDialog(List<AppInfo> quickShareTargets) {
        if (shareDialog == null) {
            View shareLayout = LayoutInflater.from(this).inflate(R.layout.durec_share_layout, null);
            RecyclerView shareRecycleView = shareLayout.findViewById(R.id.durec_share_list_recycle_view);
            shareRecycleView.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelOffset(R.dimen.durec_share_item_margin_bottom)));
            // The grid has four columns, matching the four slots per row on the page.
            shareRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
            shareRecycleView.setAdapter(new ShareAdapter(this, quickShareTargets));
            shareDialog = new CustomDialog(this);
            shareDialog.setWidth(ScreenUtils.getScreenWidth(this));
            shareDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            shareDialog.setGravity(Gravity.BOTTOM);
            shareDialog.setAnimations(R.style.durec_bottom_dialog_anim);
            shareDialog.setTitleText(null);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.addContent(shareLayout);
        }
        shareDialog.show();
        reportShareMore("result");
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyPendingRate();
    }

    /**
     * Runs only if the video was played and no rate prompt has happened yet; both flags change so
     * it fires once.
     */
    private void applyPendingRate() {
        if (!rated && rateOnResume) {
            rateOnResume = false;
            RateHelper.showRateDialog(RecorderApplication.getAppContext());
            rated = true;
        }
    }

    /**
     * Runs at most once, gated by rated. The broadcast path and the dialog path both end with
     * rated set.
     */
    private void promptRateOnLeave() {
        if (!rated) {
            if (rateOnShare) {
                rateOnShare = false;
                Intent i = new Intent("com.talrario.screen.recorder.action.trigger_rate");
                i.putExtra("reason", "resultShare");
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            } else {
                RateHelper.showRateDialog(RecorderApplication.getAppContext());
                rated = true;
            }
            rated = true;
        }
    }

    @Override
    public void finish() {
        // thumbView is null when onCreate finished early, so Glide is cleared only when it exists.
        super.finish();
        if (thumbView != null) {
            Glide.with(this).clear(thumbView);
        }
    }

    @Override
    protected void onDestroy() {
        // Order: dismiss the share dialog, unregister the receiver, possibly prompt for a rating,
        // then call super.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        try {
            // Any exception is discarded; when onCreate returned early, the receiver was never
            // registered.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
        } catch (Exception e) {
        }
        promptRateOnLeave();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // play_btn has this listener only in video mode, and video_thumb_view only in GIF mode.
        switch (v.getId()) {
            case R.id.durec_back: {
                finish();
                break;
            }
            case R.id.play_btn: {
                // 播放
                MediaActions.playVideo(this, videoPath, "editResult");
                reportVideoPlay();
                if (videoType == 0) {
                    rateOnResume = true;
                }
                break;
            }
            case R.id.video_thumb_view: {
                ArrayList<String> selected = new ArrayList<>();
                selected.add(videoPath);
                // Opens the picker preview on this single path at index 0, using the application
                // context.
                PickerFactory.create().setPreviewPaths(selected).setCurrentItem(0).setFrom("videoEdit").launch(RecorderApplication.getAppContext());
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details", "gif_click", "edit");
                break;
            }
        }
    }

    /**
     * The action is "edit_", then from, then "_", then ShareHelper.toAttachInfo(shareTarget),
     * logged under trim_details/share.
     */
    final void reportShareEvent(String from, String shareTarget) {
        String action = "edit_" + from + "_" + ShareHelper.toAttachInfo(shareTarget);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "share", action);
    }

    private void reportShareMore(String from) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "share_more", from);
    }

    private void reportVideoPlay() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("trim_details", "video_click", "trim");
    }

    @Override
    public String getActivityAlias() {
        // A fixed alias string that this activity gives as its ReportingActivity name.
        return "视频编辑结果页";
    }

}
