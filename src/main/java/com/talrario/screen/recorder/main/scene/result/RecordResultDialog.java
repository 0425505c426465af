/*
 * Builds and runs the dialog shown after a recording is saved, for either a video (type 0) or a
 * GIF (type 1). The constructor validates its input, inflates the layout, loads the preview, fills
 * a share row from apps that accept video sends, and adds an extra-info card when CardFactory
 * supplies one. Clicks arrive through onClick and the package's listener classes, which call back
 * into shareTo, shareMore, trackExtraInfoClick and reportEvent. Opening, editing and deleting
 * dismiss the dialog afterwards.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.main.scene.result.card.CardFactory;
import com.talrario.screen.recorder.main.scene.result.dialog.ResultItemView;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.share.AppInfo;
import com.talrario.screen.recorder.main.share.LastUseStore;
import com.talrario.screen.recorder.main.share.ShareDialog;
import com.talrario.screen.recorder.main.share.ShareHelper;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.report.timing.TimingReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordResultDialog implements View.OnClickListener {
    private LinearLayout shareList;
    private View shareDivider;
    private ResultItemView extraInfoView;
    private FrameLayout extraInfoPanel;
    /**
     * 0 for a video and 1 for a GIF; the constructor rejects any other value, so each branch below
     * handles only these two.
     */
    private int recordType = 0;

    /**
     * These are package-private so the helper classes in this package can use them;
     * ThumbnailLoader reads path.
     */
    CustomDialog dialog;
    ImageView thumbView;
    String path;
    private Context context;



    /**
     * Throws IllegalArgumentException for a null or empty path, or for a type other than 0 or 1,
     * before any view is built.
     */
    public RecordResultDialog(Context context, String path, int type) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path is empty");
        }
        if (type != 0 && type != 1) {
            throw new IllegalArgumentException("error record type");
        }

        // Fields are set before inflateView because inflation already reads recordType, path and
        // context to pick the title and start loading the preview.
        this.context = context;
        this.path = path;
        recordType = type;

        View contentView = inflateView(context);

        dialog = new CustomDialog(context);
        dialog.addContent(contentView);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setAnimations(0);

        // Must run after addContent, since only then does the content have a parent; when that
        // parent lays it out as a LinearLayout child, its bottom margin is zeroed.
        final ViewGroup.LayoutParams layoutParams = ((View) contentView.getParent()).getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = 0;
        }
    }

    /**
     * Inflates without a parent and wires each button to onClick. extraInfoView is created before
     * the panel lookup, and updateContent runs last because it needs every view found here.
     */
    private View inflateView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.durec_record_result_dialog, null);

        contentView.findViewById(R.id.play_btn).setOnClickListener(this);
        contentView.findViewById(R.id.close_btn).setOnClickListener(this);
        contentView.findViewById(R.id.delete_btn).setOnClickListener(this);
        View editBtn = contentView.findViewById(R.id.edit_btn);
        extraInfoView = createExtraInfoView();
        extraInfoPanel = contentView.findViewById(R.id.extra_info_panel);
        shareList = contentView.findViewById(R.id.share_list);
        shareDivider = contentView.findViewById(R.id.share_divide);

        thumbView = contentView.findViewById(R.id.video_thumb_view);
        thumbView.setOnClickListener(this);

        TextView titleText = contentView.findViewById(R.id.title_tv);
        // Videos decode their thumbnail on a background thread; GIFs go through Glide, which loads
        // asynchronously into thumbView.
        if (recordType == 0) {
            loadVideoThumbnail();
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(this);
            titleText.setText(R.string.durec_recorder_rsl_noti_title);
        } else if (recordType == 1) {
            loadGifPreview();
            editBtn.setVisibility(View.GONE);
            titleText.setText(R.string.durec_gid_saved);
        }
        updateContent();

        return contentView;
    }

    private void loadVideoThumbnail() {
        TaskRunner.runInBackground(new ThumbnailLoader(this));
    }

    private void loadGifPreview() {
        // Loads the GIF as a still bitmap and caches only the source data on disk.
        GlideHelper.get(context).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(thumbView);
    }

    /**
     * Fills the share row and extra-info panel, then hides the share row and its divider when no
     * app accepts a video, and hides the panel when CardFactory gave no card.
     */
    private void updateContent() {
        List<AppInfo> targets = queryShareTargets();
        addShareIcons(targets);
        refreshExtraPanel();
        setShareVisible(targets.size() > 0);
        setExtraPanelVisible(extraInfoView != null);
    }

    /**
     * Adds one icon per target in list order, at most four because queryShareTargets trims longer
     * lists. Three apps matched by both package and label get bundled selector images; others show
     * their loaded icon.
     */
    private void addShareIcons(List<AppInfo> targets) {
        for (AppInfo target : targets) {
            ImageView icon = createShareIcon();
            String name = target.name;
            String className = target.className;
            if ("com.google.android.youtube".equals(name)
                    && "YouTube".equals(className)) {
                icon.setImageResource(R.drawable.durec_icon_youtube_selector);
            } else if ("com.whatsapp".equals(name)
                    && "WhatsApp".equals(className)) {
                icon.setImageResource(R.drawable.durec_icon_whatsapp_selector);
            } else if ("com.facebook.katana".equals(name)
                    && "Facebook".equals(className)) {
                icon.setImageResource(R.drawable.durec_icon_facebook_selector);
            } else {
                // The "more" entry from createMoreTarget has enabled set; enabled targets get
                // horizontal padding and FIT_CENTER so their drawable scales inside the icon slot.
                if (target.enabled) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    int padding =
                            context.getResources().getDimensionPixelOffset(R.dimen.durec_rec_result_share_more_icon_padding);
                    icon.setLayoutParams(layoutParams);
                    icon.setPadding(padding, 0, padding, 0);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                icon.setImageDrawable(target.icon);
            }
            // ShareItemClickListener routes a tap to shareMore for an enabled target and to
            // shareTo otherwise.
            icon.setOnClickListener(new ShareItemClickListener(this, target));
            shareList.addView(icon);
        }
    }

    /**
     * Clearing first means calling this again leaves at most one card; the card is then reported
     * as shown.
     */
    private void refreshExtraPanel() {
        extraInfoPanel.removeAllViews();
        if (extraInfoView != null) {
            extraInfoPanel.addView(extraInfoView);
            trackExtraInfoShow(extraInfoView);
        }
    }

    private void setShareVisible(boolean visible) {
        shareDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setExtraPanelVisible(boolean visible) {
        extraInfoPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null when CardFactory offers no card; a returned card gets an
     * ExtraInfoHandledListener so its handling is tracked and stored.
     */
    private ResultItemView createExtraInfoView() {
        ResultItemView primaryCard = CardFactory.getPrimaryCard(context);
        if (primaryCard != null) {
            primaryCard.setOnHandledListener(new ExtraInfoHandledListener(this));
        }
        return primaryCard;
    }

    /**
     * Zero width with weight 1 splits the share row evenly among icons; height and side margins
     * come from dimension resources.
     */
    private ImageView createShareIcon() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                context.getResources().getDimensionPixelOffset(R.dimen.durec_rec_result_share_icon_size));
        params.weight = 1;
        final int margin = context.getResources().getDimensionPixelOffset(R.dimen.durec_rec_result_share_icon_margin);
        params.leftMargin = margin;
        params.rightMargin = margin;

        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return iconView;
    }

    /**
     * Queries activities handling ACTION_SEND with a video MIME type, for GIFs too. In each
     * AppInfo, name holds the package, packageName the activity class name, className the label,
     * and time the last use stored under category 0.
     */
    private List<AppInfo> queryShareTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("video/*");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

        List<AppInfo> appInfos = new ArrayList<>();
        AppInfo appInfo;

        for (ResolveInfo resolveInfo : resolveInfos) {
            appInfo = new AppInfo();
            appInfo.name = resolveInfo.activityInfo.packageName;
            appInfo.packageName = resolveInfo.activityInfo.name;
            appInfo.className = resolveInfo.loadLabel(pm).toString();
            appInfo.summary = PackageUtils.getAppName(context,resolveInfo.
                    activityInfo.packageName);
            appInfo.icon = resolveInfo.loadIcon(pm);
            appInfo.time = LastUseStore.getLastUseTime(resolveInfo.activityInfo.name, 0);
            appInfos.add(appInfo);

            // Known apps get priorities 0 to 3 and all others 4, before the whole list is sorted
            // by AppInfo's natural ordering.
            switch (appInfo.name) {
                case "com.google.android.youtube":
                    appInfo.priority = 0;
                    break;
                case "com.whatsapp":
                    appInfo.priority = 1;
                    break;
                case "com.facebook.katana":
                    appInfo.priority = 2;
                    break;
                case "com.twitter.android":
                    appInfo.priority = 3;
                    break;
                default:
                    appInfo.priority = 4;
                    break;
            }
        }
        Collections.sort(appInfos);

        // With more than four targets, show the first three and a "more" entry
        if (appInfos.size() > 4) {
            // For example, seven targets yield the top three plus "more", four icons in all;
            // exactly four targets are returned unchanged.
            List<AppInfo> result = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                result.add(appInfos.get(i));
            }
            result.add(createMoreTarget());

            return result;
        }

        return appInfos;
    }

    /**
     * The "more" entry has no package or activity name; its enabled flag is what
     * ShareItemClickListener uses to tell it apart.
     */
    private AppInfo createMoreTarget() {
        AppInfo target = new AppInfo();
        target.enabled = true;
        target.className = context.getString(R.string.durec_feed_video_more);
        target.summary = "";
        target.icon = context.getDrawable(R.drawable.durec_share_dialog_item_more_selector);
        return target;
    }

    /**
     * The play button and the thumbnail both open the record; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                closeDialog();
                break;
            case R.id.play_btn:
            case R.id.video_thumb_view:
                openRecord();
                break;
            case R.id.delete_btn:
                deleteRecord();
                break;
            case R.id.edit_btn:
                editVideo();
                break;
        }
    }

    /**
     * Videos open in the player, and a GIF opens as a one-item preview in the picker, launched
     * from the application context; either way the dialog is then dismissed.
     */
    private void openRecord() {
        TimingReporter.reportViewVideoClick();
        if (recordType == 0) {
            MediaActions.playVideo(context, path, "dialog");
            reportEvent("video_click", "dialog");

        } else if (recordType == 1) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            PickerFactory.create()
                    .setPreviewPaths(paths)
                    .setCurrentItem(0)
                    .setFrom("videoEdit")
                    .launch(RecorderApplication.getAppContext());
            reportEvent("gif_click", "dialog");
        }

        dialog.dismiss();
    }

    private void closeDialog() {
        // Cancels rather than dismisses, then reports the close with GIF or video as the label.
        dialog.cancel();
        reportEvent("finish_dialog_close", recordType == 1 ? "GIF" : "video");
    }

    /**
     * Shares the file straight to the chosen app, stores the time of use for that target and
     * reports it. For a video with summary X and attach info Y the label is dialog_X_Y, or
     * dialog_X when Y is empty.
     */
    void shareTo(AppInfo appInfo) {
        if (recordType == 0) {
            ShareHelper.shareVideo(context, appInfo, path);
            // The second argument is 0 for videos and 4 for GIFs, the same values passed to
            // ShareDialog.setShareTarget in shareMore.
            LastUseStore.setLastUseTime(appInfo.packageName, 0, System.currentTimeMillis());

            String extraLabel = ShareHelper.toAttachInfo(path);
            reportEvent("share", "dialog_" + appInfo.summary
                    + (TextUtils.isEmpty(extraLabel) ? "" : "_" + extraLabel));

        } else if (recordType == 1) {
            ShareHelper.shareImage(context, appInfo, path);
            LastUseStore.setLastUseTime(appInfo.packageName, 4, System.currentTimeMillis());
            reportEvent("share_gif_click", "dialog_" + appInfo.summary);
        }
    }

    /**
     * Opens the expanded ShareDialog on the application context. For GIFs it first returns
     * silently on a null context or empty path, and shows a toast instead when the file is gone;
     * videos skip these checks.
     */
    final void shareMore() {
        if (recordType == 0) {
            reportEvent("share_more", "record");
            ShareDialog moreDialog = new ShareDialog(context.getApplicationContext());
            moreDialog.setExpanded(true);
            moreDialog.setShareTarget(0, path, new ShareCallback(this));
            moreDialog.show();

        } else if (recordType == 1) {
            if (context == null || TextUtils.isEmpty(path)) {
                return;
            }

            if (!FileUtils.exists(path)) {
                ToastUtils.showShort(R.string.durec_picture_not_found);

            } else {
                ShareDialog moreDialog = new ShareDialog(context.getApplicationContext());
                moreDialog.setExpanded(true);
                moreDialog.setShareTarget(4, path, new GifShareCallback(this));
                moreDialog.show();
            }
        }
    }

    /**
     * Opens the editor for this video and then dismisses; the edit button is visible only for
     * videos.
     */
    private void editVideo() {
        MediaActions.openVideoEditor(context, path, "dialog");
        dialog.dismiss();
    }

    /**
     * Starts the delete and dismisses at once, so the result comes later through
     * LocalDeleteCallback or GifDeleteListener; the delete event is reported before that result is
     * known.
     */
    private void deleteRecord() {
        if (recordType == 0) {
            MediaActions.deleteVideo(context.getApplicationContext(), path, new LocalDeleteCallback(this));
            reportEvent("local_delete", "dialog");

        } else if (recordType == 1) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            MediaActions.deletePicturesWithPrompt(context.getApplicationContext(), paths, new GifDeleteListener(this));
            reportEvent("gif_delete", "dialog");
        }
        dialog.dismiss();
    }

    /**
     * Shows the dialog and reports it with GIF or video as the label.
     */
    public void show() {
        dialog.show();
        reportEvent("finish_dialog_show",  recordType == 1 ? "GIF" : "video");
    }

    /**
     * The listener is attached by a DismissListenerSetter that TaskRunner runs on the UI thread.
     */
    public void setOnDismissCallback(final DialogInterface.OnDismissListener listener) {
        TaskRunner.runOnUiThread(new DismissListenerSetter(this, listener));
    }

    /**
     * Events from this dialog and its helper listeners are reported here under record_details; the
     * extra-info trackers call the reporter directly with the same category.
     */
    final void reportEvent(String event, String label) {
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", event, label);
    }

    /**
     * Maps the card type to a show event: video, apprecommender, function and banner are
     * recognised, with the card name as label. Any other type, or missing data, reports nothing.
     */
    private void trackExtraInfoShow(ResultItemView resultItemView) {
        ExtraInfoData data = resultItemView.getExtraInfoData();
        if (data != null) {

            String type = null;
            if (TextUtils.equals(data.type, "video")) {
                type = "dialog_video_show";

            } else if (TextUtils.equals(data.type, "apprecommender")) {
                type = "dialog_app_show";

            } else if (TextUtils.equals(data.type, "function")) {
                type = "dialog_function_show";

            } else if (TextUtils.equals(data.type, "banner")) {
                type = "dialog_banner_show";
            }

            if (!TextUtils.isEmpty(type)) {
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", type, data.name);
            }
        }
    }

    /**
     * Click counterpart of trackExtraInfoShow; it has no function case, so clicking a function
     * card reports no event here.
     */
    void trackExtraInfoClick(ResultItemView card) {
        ExtraInfoData data = card.getExtraInfoData();
        if (data != null) {
            String type = null;
            if (TextUtils.equals(data.type, "video")) {
                type = "dialog_video_click";
            } else if (TextUtils.equals(data.type, "apprecommender")) {
                type = "dialog_app_click";
            } else if (TextUtils.equals(data.type, "banner")) {
                type = "dialog_banner_click";
            }

            if (!TextUtils.isEmpty(type)) {
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", type, data.name);
            }
        }
    }
}
