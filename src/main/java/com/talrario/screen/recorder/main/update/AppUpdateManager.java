/*
 * Decides whether to offer an app update and shows the update dialog. checkUpdate runs
 * UpdateCheckTask through TaskRunner, which calls parseResponse to read version data from data
 * pipe key 2 into the manager's fields. tryShowUpdate must come after that, as it does nothing
 * while versionCode is still 0. The dialog's buttons and cancel are handled by separate listener
 * classes that call back into openDownloadPage, reportEvent and the registered UpdateListener.
 */
package com.talrario.screen.recorder.main.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.PackageUtils;
import android.content.ActivityNotFoundException;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateManager {
    private static AppUpdateManager instance;
    /**
     * Set while a parse is queued or running so repeated checkUpdate calls start no second task;
     * UpdateCheckTask clears it.
     */
    boolean checking = false;
    UpdateListener listener;

    private String source;
    /**
     * Cleared when the JSON fails to parse, which stops tryShowUpdate from offering the update.
     */
    private boolean shouldShow = true;
    private int entrance;
    private boolean manualCheck;
    /**
     * Stays 0 until a parse succeeds, and tryShowUpdate treats 0 as not ready.
     */
    private int versionCode;
    private String downloadUrl;
    private String updateText;
    private String versionName;
    private boolean forceUpdate;

    private AppUpdateManager() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each making one.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate() {
        if (!checking) {
            checking = true;
            TaskRunner.execute(new UpdateCheckTask(this));
        }
    }

    final void parseResponse() {
        String jsonData = DataPipeManager.getInstance().getPipeKey(2);
        if (TextUtils.isEmpty(jsonData)) {
            Logger.info("AppVersionUpdateManager", "app update is empty.");
        } else {
            // A missing network is only logged; parsing goes on with the stored data.
            if (!NetworkUtils.isNetworkAvailable(RecorderApplication.getAppContext())) {
                Logger.info("AppVersionUpdateManager", "network is not available.");
            }
            try {
                // All five fields are required: any missing or mistyped one throws, and since
                // fields are assigned only after every read, a failure leaves earlier values
                // intact.
                JSONObject object = new JSONObject(jsonData);
                int versionCode = object.getInt("version_code");
                String versionName = object.getString("version");
                String updateText = object.getString("update_text");
                boolean updateForce = object.getBoolean("update_forced");
                String downloadUrl = object.getString("download_url");
                this.versionName = versionName;
                this.updateText = updateText;
                this.forceUpdate = updateForce;
                this.downloadUrl = downloadUrl;
                this.versionCode = versionCode;
            } catch (JSONException e) {
                shouldShow = false;
                return;
            }
            Logger.info("AppVersionUpdateManager",
                    "version:" + versionName + "\n version code:" + versionCode + "\n update text:" + updateText + "\n force update:" + forceUpdate + "\n download_url:" + downloadUrl);
        }
    }

    /**
     * Returns true only when it showed the dialog.
     */
    public boolean tryShowUpdate(Context context, int source, boolean manualCheck) {
        boolean flag = false;
        if (versionCode == 0) {
            Logger.info("AppVersionUpdateManager", "The parse is not finish");
        } else {
            entrance = source;
            // Sources 0 and 1 map to the auto label, 2 to settings; any other value keeps the
            // previous label for analytics.
            if (entrance == 1 || entrance == 0) {
                this.source = "auto";
            } else if (entrance == 2) {
                this.source = "settings";
            }
            this.manualCheck = manualCheck;
            Logger.info("AppVersionUpdateManager", "mShow:" + shouldShow + "  mVersionCode:" + versionCode);
            // An update is offered only when the parsed version code is higher than the installed
            // one, e.g. 120 against 118; otherwise the new-version flag is cleared.
            if (shouldShow && versionCode > PackageUtils.getVersionCode(RecorderApplication.getAppContext())) {
                AppSettings.setHasNewVersion(true);
                // A forced update shows the dialog with no daily limit.
                if (forceUpdate) {
                    showUpdateDialog(context, this.versionName, this.updateText, this.forceUpdate);
                    flag = true;
                } else {
                    long lastTime = AppSettings.getLastUpdateDialogTime();
                    long curTime = System.currentTimeMillis();
                    // With manualCheck set, the dialog appears at most once per calendar day,
                    // judged against the time saved by the last dialog; without it, it shows every
                    // time.
                    if (this.manualCheck) {
                        if (!TimeFormatter.isSameDay(lastTime, curTime)) {
                            showUpdateDialog(context, this.versionName, this.updateText, this.forceUpdate);
                            flag = true;
                        }
                    } else {
                        showUpdateDialog(context, versionName, updateText, forceUpdate);
                        flag = true;
                    }
                }
            } else {
                AppSettings.setHasNewVersion(false);
            }
        }
        return flag;
    }

    /**
     * Fills the emoji dialog layout with the version title and update text, wires the update,
     * later and cancel listeners, and records the show time and a visit event.
     */
    private void showUpdateDialog(Context context, String versionName, String updateText, boolean forceUpdate) {
        View view = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        TextView titleView = view.findViewById(R.id.emoji_title);
        titleView.setTextColor(context.getResources().getColor(R.color.durec_colorPrimary));
        TextView messageView = view.findViewById(R.id.emoji_message);
        ImageView imageView = view.findViewById(R.id.emoji_icon);
        titleView.setText(context.getString(R.string.durec_update_title, versionName));
        messageView.setText(updateText);
        imageView.setImageResource(R.drawable.durec_emoji_smile);
        DialogBuilder builder = new DialogBuilder(context).setTitle((String) null).setView(view).setCancelable(true).setPositiveButton(R.string.durec_update, new UpdateClickListener(this, context, forceUpdate)).setNegativeButton(R.string.durec_update_later, new UpdateLaterClickListener(this, forceUpdate));
        builder = builder.setOnCancelListener(new UpdateCancelListener(this, forceUpdate));
        PermissionHelper.showDialog(context, builder, true, false, null, "应用升级");
        // Saving the time here is what the once-per-day check in tryShowUpdate reads next time.
        AppSettings.setLastUpdateDialogTime(System.currentTimeMillis());
        reportEvent("update_visit");
    }

    /**
     * Play Store links pass their id query parameter to PackageUtils.openMarket, and fall back to
     * openUrl with the full link if that throws ActivityNotFoundException; other links go straight
     * to openUrl.
     */
    void openDownloadPage(Context context) {
        if (downloadUrl != null && !TextUtils.isEmpty(downloadUrl)) {
            Uri uri = Uri.parse(downloadUrl);
            boolean gpUrl = TextUtils.equals(uri.getHost(), "play.google.com");
            if (gpUrl) {
                String packageName = uri.getQueryParameter("id");
                // A Play Store link without an id opens nothing.
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        PackageUtils.openMarket(context, packageName, "update");
                    } catch (ActivityNotFoundException e) {
                        Logger.info("AppVersionUpdateManager", "market app not found, opening url.");
                        PackageUtils.openUrl(context, downloadUrl);
                    }
                } else {
                    Logger.info("AppVersionUpdateManager", "GP package name is empty!");
                }
            } else {
                String str = downloadUrl;
                PackageUtils.openUrl(context, str);
            }
        } else {
            Logger.info("AppVersionUpdateManager", "download url is empty!");
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Labels each event with the source set by the last tryShowUpdate call.
     */
    void reportEvent(String event) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", event, source);
    }
}
