/*
 * Builds and shows a bottom dialog listing the apps that accept a given kind of content, and hands
 * the chosen one to ShareHelper. Callers set the share type and paths with setShareTarget or
 * setShareTargets, then call show. show queries the package manager for matching send activities,
 * fills targets, and attaches a four-column grid whose ShareAdapter reads targets directly. Beyond
 * eight entries, the eighth onward are hidden behind a 'more' cell; clicking it calls
 * restoreHiddenTargets. Clicking an app calls shareTo, which launches the share, for most types
 * records last-use time, informs the ShareListener and dismisses the dialog.
 */
package com.talrario.screen.recorder.main.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialog {
    Context context = null;
    ShareListener listener = null;
    /**
     * Content to share: file paths for the image, GIF and video types; for the two text types the
     * first entry is the text itself.
     */
    private List<String> filePaths;
    /**
     * 0 video, 1 image, 2 text without three excluded apps, 3 text, 4 GIF; it selects both the
     * loader in loadTargets and the branch in shareTo.
     */
    private int shareType;
    /**
     * Entries the grid shows, in adapter position order; null until loadTargets runs, and replaced
     * on every load.
     */
    List<AppInfo> targets;
    /**
     * Entries moved out by addMoreItem; emptied once restoreHiddenTargets appends them to targets.
     */
    List<AppInfo> hiddenTargets;
    private ShareAdapter adapter;
    boolean loaded;
    float scale;
    /**
     * Set on both the Activity and the PermissionHelper paths.
     */
    CustomDialog dialog;
    /**
     * When true, addMoreItem keeps the whole list, so no 'more' cell appears; it must be set
     * before show, because show is where targets load.
     */
    private boolean expanded = false;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Wraps one path in a list; for the text types the path carries the text to send.
     */
    public void setShareTarget(int type, String path, ShareListener listener) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        setShareTargets(type, paths, listener);
    }

    /**
     * Only stores its arguments; nothing is loaded or shown until show is called.
     */
    public void setShareTargets(int type, ArrayList<String> paths, ShareListener listener) {
        this.shareType = type;
        this.filePaths = paths;
        this.listener = listener;
    }

    public void show() {
        // With no paths there is nothing to share, so no dialog is built and the listener is never
        // called.
        if (filePaths == null || filePaths.size() <= 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.durec_share_layout, null);
        setupList(view);

        // The dialog spans the full screen width, sits at the bottom and is cancelable;
        // cancellation reaches the listener through CancelListener.
        DialogBuilder dialog =
                new DialogBuilder(context).setWidth(ScreenUtils.getScreenWidth(context))
                        .setGravity(Gravity.BOTTOM)
                        .setAnimations(R.style.durec_bottom_dialog_anim)
                        .setTitle((String) (null))
                        .setView(view)
                        .setCancelable(true)
                        .setOnCancelListener(new CancelListener(this));
        // An Activity context can show the dialog directly. Other contexts go through
        // PermissionHelper, which hands the created dialog back via PermissionCallback.
        if (context instanceof Activity) {
            this.dialog = dialog.create(context);
            this.dialog.show();
        } else {
            PermissionHelper.showDialog(context,
                    dialog, true, false, new PermissionCallback(this), "分享");
        }
    }

    private void setupList(View root) {
        RecyclerView list = root.findViewById(R.id.durec_share_list_recycle_view);
        // Four columns, so eight cells fill exactly two rows, the same count at which addMoreItem
        // starts hiding entries.
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.addItemDecoration(
                new BottomSpaceDecoration(
                        this, context.getResources().getDimensionPixelOffset(R.dimen.durec_share_item_margin_bottom)));
        list.setOnTouchListener(new ScrollTouchListener(this));
        // Targets must be loaded before the adapter is attached, because getItemCount and
        // bindHolder read targets directly.
        loadTargets();
        adapter = new ShareAdapter(this);
        list.setAdapter(adapter);
    }

    private void loadTargets() {
        if (shareType == 1) {
            loadImageTargets();
        } else if (shareType == 0) {
            loadVideoTargets();
        } else if (shareType == 2) {
            loadTextTargetsFiltered();
        } else if (shareType == 3) {
            loadTextTargets();
        } else if (shareType == 4) {
            loadGifTargets();
        }
    }

    // Keeps the first seven targets and moves the rest behind a "more" entry
    private void addMoreItem() {
        // Example: 11 targets, not expanded. Indexes 7 to 10 go to hiddenTargets, seven remain,
        // and the 'more' entry becomes the eighth cell. With exactly 8 targets nothing changes.
        if (!expanded && targets.size() > 8) {
            for (int i = 7; i < targets.size(); ++i) {
                hiddenTargets.add(targets.get(i));
            }
            targets.removeAll(hiddenTargets);
            AppInfo more = new AppInfo();
            // enabled is what isMoreItem checks; the label goes in className, as it does for app
            // entries.
            more.enabled = true;
            more.className = context.getString(R.string.durec_feed_video_more);
            more.icon = context.getDrawable(R.drawable.durec_share_dialog_item_more_selector);
            targets.add(more);
        }
    }

    /**
     * Lists every activity that accepts ACTION_SEND for video, builds one entry per activity,
     * sorts them and applies the 'more' cut-off.
     */
    private void loadVideoTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("video/*");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        targets = new ArrayList<AppInfo>();
        hiddenTargets = new ArrayList<AppInfo>();
        for (ResolveInfo ri : activities) {
            AppInfo info = new AppInfo();
            // name holds the package and packageName the activity class; ShareHelper builds its
            // ComponentName from these two, in that order.
            info.name = ri.activityInfo.packageName;
            info.packageName = ri.activityInfo.name;
            // summary holds the app name that shareTo passes to the listener.
            info.className = ri.loadLabel(pm).toString();
            info.summary = PackageUtils.getAppName(context, ri.activityInfo.packageName);
            info.icon = ri.loadIcon(pm);
            // Last-use time is keyed by activity class and share type, the same key shareTo writes
            // with target.packageName.
            info.time = LastUseStore.getLastUseTime(ri.activityInfo.name, shareType);
            targets.add(info);
            // Listed apps get priority 0 to 3 and all others 4; both priority and time are set
            // before the sort below.
            switch (info.name) {
                case "com.google.android.youtube":
                    info.priority = 0;
                    break;
                case "com.whatsapp":
                    info.priority = 1;
                    break;
                case "com.facebook.katana":
                    info.priority = 2;
                    break;
                case "com.twitter.android":
                    info.priority = 3;
                    break;
                default:
                    info.priority = 4;
                    break;
            }
        }
        // Sorts by AppInfo's natural ordering, so addMoreItem cuts the sorted list, not the query
        // order.
        Collections.sort(targets);
        addMoreItem();
    }

    private void loadImageTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        targets = new ArrayList<AppInfo>();
        hiddenTargets = new ArrayList<AppInfo>();
        for (ResolveInfo ri : activities) {
            AppInfo info = new AppInfo();
            info.name = ri.activityInfo.packageName;
            info.packageName = ri.activityInfo.name;
            info.className = ri.loadLabel(pm).toString();
            info.summary = PackageUtils.getAppName(context, ri.activityInfo.packageName);
            info.icon = ri.loadIcon(pm);
            info.time = LastUseStore.getLastUseTime(ri.activityInfo.name, shareType);
            targets.add(info);
            switch (info.name) {
                case "com.whatsapp":
                    info.priority = 0;
                    break;
                case "com.instagram.android":
                    info.priority = 1;
                    break;
                case "com.facebook.katana":
                    info.priority = 2;
                    break;
                case "com.facebook.orca":
                    info.priority = 3;
                    break;
                default:
                    info.priority = 4;
                    break;
            }
        }
        Collections.sort(targets);
        addMoreItem();
    }

    /**
     * Text variant that skips three packages entirely and keeps the package manager's order: it
     * sets no priority or last-use time and does not sort.
     */
    private void loadTextTargetsFiltered() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        targets = new ArrayList<AppInfo>();
        hiddenTargets = new ArrayList<AppInfo>();
        for (ResolveInfo ri : activities) {
            String packageName = ri.activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.facebook.katana")
                    || TextUtils.equals(packageName, "com.twitter.android")
                    || TextUtils.equals(packageName, "com.whatsapp")) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.name = packageName;
            info.packageName = ri.activityInfo.name;
            info.className = ri.loadLabel(pm).toString();
            info.summary = PackageUtils.getAppName(context, packageName);
            info.icon = ri.loadIcon(pm);
            targets.add(info);
        }
        addMoreItem();
    }

    /**
     * Text variant that keeps every matching app, ranked and sorted like the video list.
     */
    private void loadTextTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        targets = new ArrayList<AppInfo>();
        hiddenTargets = new ArrayList<AppInfo>();
        for (ResolveInfo ri : activities) {
            String packageName = ri.activityInfo.packageName;
            AppInfo info = new AppInfo();
            info.name = packageName;
            info.packageName = ri.activityInfo.name;
            info.className = ri.loadLabel(pm).toString();
            info.summary = PackageUtils.getAppName(context, packageName);
            info.icon = ri.loadIcon(pm);
            info.time = LastUseStore.getLastUseTime(ri.activityInfo.name, shareType);
            targets.add(info);
            switch (info.name) {
                case "com.whatsapp":
                    info.priority = 0;
                    break;
                case "com.facebook.katana":
                    info.priority = 1;
                    break;
                case "com.twitter.android":
                    info.priority = 2;
                    break;
                case "jp.naver.line.android":
                    info.priority = 3;
                    break;
                default:
                    info.priority = 4;
                    break;
            }
        }
        Collections.sort(targets);
        addMoreItem();
    }

    /**
     * Lists only apps that accept image/gif; the share itself goes out through shareImages.
     */
    private void loadGifTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/gif");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        targets = new ArrayList<AppInfo>();
        hiddenTargets = new ArrayList<AppInfo>();
        for (ResolveInfo ri : activities) {
            AppInfo info = new AppInfo();
            info.name = ri.activityInfo.packageName;
            info.packageName = ri.activityInfo.name;
            info.className = ri.loadLabel(pm).toString();
            info.summary = PackageUtils.getAppName(context, ri.activityInfo.packageName);
            info.icon = ri.loadIcon(pm);
            info.time = LastUseStore.getLastUseTime(ri.activityInfo.name, shareType);
            targets.add(info);
            switch (info.name) {
                case "com.whatsapp":
                    info.priority = 0;
                    break;
                case "com.facebook.orca":
                    info.priority = 1;
                    break;
                case "com.twitter.android":
                    info.priority = 2;
                    break;
                case "com.facebook.katana":
                    info.priority = 3;
                    break;
                default:
                    info.priority = 4;
                    break;
            }
        }
        Collections.sort(targets);
        addMoreItem();
    }

    /**
     * An entry counts as the 'more' cell when its enabled flag is set, which addMoreItem does;
     * null is never the 'more' cell.
     */
    boolean isMoreItem(AppInfo info) {
        return info != null ? info.enabled : false;
    }

    // Replaces the "more" entry with the hidden targets
    final void restoreHiddenTargets() {
        // Does nothing when nothing was hidden, so a list of eight or fewer entries, or a second
        // call, leaves targets unchanged.
        if (hiddenTargets != null && hiddenTargets.size() > 0) {
            // addMoreItem appends the 'more' entry last and nothing adds after it, so removing the
            // last index drops exactly that entry.
            targets.remove(targets.size() - 1);
            targets.addAll(hiddenTargets);
            hiddenTargets.clear();
            // Row 7 changes from "more" to the first hidden target and the rest are inserted
            // after it: with 12 targets after restoring, rows 8 to 11.
            adapter.notifyItemChanged(7);
            adapter.notifyItemRangeInserted(8, targets.size() - 8);
        }
    }

    /**
     * Launches the share for the current type, then informs the listener and closes the dialog
     * whether or not the launch succeeded.
     */
    final void shareTo(AppInfo target) {
        String attachInfo = null;
        // Only image and video shares build attach info; for the other types the listener receives
        // null.
        if (shareType == 1) {
            ShareHelper.shareImages(context, target, filePaths);
            attachInfo = ShareHelper.toAttachInfo(filePaths);
            LastUseStore.setLastUseTime(target.packageName, shareType, System.currentTimeMillis());
        } else if (shareType == 4) {
            ShareHelper.shareImages(context, target, filePaths);
            LastUseStore.setLastUseTime(target.packageName, shareType, System.currentTimeMillis());
        } else if (shareType == 0) {
            ShareHelper.shareVideo(context, target, filePaths.get(0));
            attachInfo = ShareHelper.toAttachInfo(filePaths);
            LastUseStore.setLastUseTime(target.packageName, shareType, System.currentTimeMillis());
        } else if (shareType == 2) {
            // Type 2 records no last-use time, matching its loader, which reads none.
            ShareHelper.shareText(context, target, filePaths.get(0));
        } else if (shareType == 3) {
            ShareHelper.shareText(context, target, filePaths.get(0));
            LastUseStore.setLastUseTime(target.packageName, shareType, System.currentTimeMillis());
        }
        if (listener != null) {
            listener.onShared(target.summary, attachInfo);
        }
        // dialog stays null if PermissionHelper never delivered one, and then nothing is
        // dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
