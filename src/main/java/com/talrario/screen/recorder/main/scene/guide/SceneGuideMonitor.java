/*
 * Shows a one-time guide for each of three app groups (game, live, call) when a matching app is in
 * the foreground, and stops watching once all three have been shown. startCheck adds one shared
 * listener to the ForegroundMonitor singleton. It does so only when usage access is granted, at
 * least one guide is still unshown and at least one of two cloud switches is on, and it sets the
 * static check level first. handleForegroundApp maps a foreground name to a group through
 * SceneGuideStore. It then shows an on-screen notice and a notification, reports the event and
 * saves the shown flag. stopCheck removes that same listener instance.
 */
package com.talrario.screen.recorder.main.scene.guide;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.notification.NotificationActions;
import com.talrario.screen.recorder.ui.notification.NotificationPoster;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screen.recorder.utils.monitor.ForegroundMonitor;
import com.talrario.screen.recorder.utils.monitor.StringCallback;
import com.talrario.screenrecorder.R;

import java.util.List;

/**
 * 场景化功能
 *
 * 现阶段只有三类功能，游戏，视频/直播，视频通话
 * 每项功能仅展示一次，全部展示完成后停止轮询
 *
 * 逻辑顺序
 * 1.检查UsageAccess权限，没有则不开启轮询
 * 2.检查是否都已展示过，都展示过则不开启轮询
 * 3.云端开关都关闭则不开启轮询，否则按检测等级启动轮询
 * 4.展示过就记录，全部展示完成后停止轮询
 */

public class SceneGuideMonitor {

    /**
     * Chooses the lookup in handleForegroundApp: 1 matches the pkg column and 2 matches the
     * className column. Any other value leaves the type as unknown. startCheck writes it before
     * the listener is added.
     */
    private static int sCheckLevel = 1;

    /**
     * 轮询运行
     */
    private static StringCallback foregroundListener = new AppLaunchListener();

    /**
     * The gates run in a fixed order, and any failing gate returns before the monitor is touched,
     * so nothing is registered.
     */
    public static void startCheck(Context context) {
        if(!UsageAccessUtils.hasUsageAccess(context)){
            Logger.info("scgimge","没有UsageAccess权限，不开启轮询");
            return;
        }
        if(allGuidesShown()){
            Logger.info("scgimge","所有需要展示的场景化已经展示完成，不再启动轮询检查");
            return;
        }
        boolean enableCloudSwitch = AppSettings.isGuideCloudEnabled();
        boolean enableLevel2 = AppSettings.isGuideCloudLevel2Enabled();
        if(!enableCloudSwitch && !enableLevel2){
            Logger.info("scgimge","云端开关关闭，不启动轮询检查");
            return;
        }
        ForegroundMonitor monitor = ForegroundMonitor.getInstance(context);
        // Cloud switch alone on gives level 1. The level-2 switch on gives level 2, whether or not
        // the first switch is on.
        sCheckLevel = enableLevel2?2:1; //二级开关打开则取检测等级2
        monitor.setCheckLevel(sCheckLevel);
        monitor.addListener(foregroundListener);
        Logger.info("scgimge","启动轮询检查 sCheckLevel="+sCheckLevel);
    }

    /**
     * At level 2 the same argument is matched against the className column rather than pkg. An
     * unmatched name yields unknown, which falls through every branch, and only its stored flag is
     * read.
     */
    static void handleForegroundApp(Context context,String packageName){

        String type = "unknown";
        if(sCheckLevel == 1){
            // 包名查询
            type = queryTypeByPackage(packageName);
        }else if(sCheckLevel == 2){
            // 类名查询
            type = queryTypeByClassName(packageName);
        }
        // Checked before any UI, so each group shows at most once across runs. The flag is only
        // written after the notice, notification and report, so an exception before setGuideShown
        // leaves it unset and the guide can show again.
        if(AppSettings.isGuideShown(type)){
            Logger.info("scgimge", type + " 类应用已经展示过");
            return;
        }
        if(TextUtils.equals(type,"game")){
            Logger.info("scgimge","符合显示游戏类应用场景化,显示通知");
            String content = context.getString(R.string.durec_scene_guide_type_game,
                    context.getString(R.string.app_name));
            SceneGuideNotice notice = new SceneGuideNotice(
                    context,
                    content, "game");
            // Each branch shows the same text twice: as a notice pinned to the top of the screen
            // and as a system notification tagged with the group.
            notice.show(Gravity.TOP);
            NotificationPoster.showNotification(context, NotificationActions.createPreviewNotification(context, content, "game"));
            // 上报展示事件
            reportGuideShown("guide_game_show");
            // 保存已经展示过的标记
            AppSettings.setGuideShown(type,true);
        }else if(TextUtils.equals(type, "live")){
            Logger.info("scgimge","符合显示视频/直播类应用场景化,显示通知");
            String content = context.getString(R.string.durec_scene_guide_type_live,
                    context.getString(R.string.app_name));
            SceneGuideNotice notice = new SceneGuideNotice(
                    context,
                    content, "live");
            notice.show(Gravity.TOP);
            NotificationPoster.showNotification(context, NotificationActions.createPreviewNotification(context, content, "live"));
            // 上报展示事件
            reportGuideShown("guide_video_show");
            // 保存已经展示过的标记
            AppSettings.setGuideShown(type,true);
        }else if(TextUtils.equals(type,"call")){
            Logger.info("scgimge","符合显示了视频通话类应用场景化,显示通知");
            String content = context.getString(R.string.durec_scene_guide_type_call,
                    context.getString(R.string.app_name));
            SceneGuideNotice notice = new SceneGuideNotice(
                    context,
                    content, "call");
            notice.show(Gravity.TOP);
            NotificationPoster.showNotification(context, NotificationActions.createPreviewNotification(context, content, "call"));
            // 上报展示事件
            reportGuideShown("guide_call_show");
            // 保存已经展示过的标记
            AppSettings.setGuideShown(type,true);
        }
        // Rechecked after every event, so the call that shows the last remaining guide also
        // removes the listener.
        if(allGuidesShown()){
            Logger.info("scgimge","所有需要展示的场景化已经展示完成，关闭轮询检查");
            stopCheck(context);
        }
    }

    /**
     * Removes the shared listener instance that startCheck added, so that field must not be
     * replaced between the two calls.
     */
    public static void stopCheck(Context context) {
        ForegroundMonitor monitor = ForegroundMonitor.getInstance(context);
        monitor.removeListener(foregroundListener);
    }

    /**
     * 是否所有类型都已经展示过
     */
    private static boolean allGuidesShown(){
        // All three stored flags must be true. A new group would have to be added here as well as
        // in handleForegroundApp.
        return AppSettings.isGuideShown("game")
                && AppSettings.isGuideShown("live")
                && AppSettings.isGuideShown("call");
    }

    /**
     * Only the first matching row's group is used. A null result from SceneGuideStore.query, which
     * it returns for no match or a failed query, gives unknown.
     */
    private static String queryTypeByPackage(String packageName){
        String type = "unknown";
        final List<SceneGuideItem> items = SceneGuideStore.query(
                "pkg=?", new String[]{packageName}, null);
        if(items != null && items.size() > 0){
            type = items.get(0).getGroup();
        }
        Logger.info("scgimge","根据包名:"+packageName+"查询到的类型为:"+type);
        return type;
    }

    private static String queryTypeByClassName(String className){
        String type = "unknown";
        final List<SceneGuideItem> items = SceneGuideStore.query(
                "className=?", new String[]{className}, null);
        if(items != null && items.size() > 0){
            type = items.get(0).getGroup();
        }
        Logger.info("scgimge","根据className:"+className+"查询到的类型为:"+type);
        return type;
    }

    /**
     * 报告展示日志
     */
    private static void reportGuideShown(String label) {
        // Callers pass fixed non-empty names, so this guard only skips an empty label.
        if (!TextUtils.isEmpty(label)) {
            AnalyticsReporter.startSession();
            AnalyticsReporter.reportLabelEvent("record_details", label, null);
        }
    }

    /**
     * The live group reports as guide_video_click, in line with its show event guide_video_show.
     * Any other type returns null.
     */
    private static String clickEventName(String type){
        String eventName = null;
        if (TextUtils.equals(type, "game")) {
            eventName = "guide_game_click";
        }else if(TextUtils.equals(type, "live")){
            eventName = "guide_video_click";
        }else if(TextUtils.equals(type, "call")){
            eventName = "guide_call_click";
        }
        return eventName;
    }

    /**
     * 报告点击行为日志
     */
    public static void reportGuideClick(String type){
        // A null name from an unrecognised type makes isEmpty true, so nothing is reported.
        String eventName = clickEventName(type);
        if ( !TextUtils.isEmpty(eventName) ) {
            AnalyticsReporter.startSession();
            AnalyticsReporter.reportLabelEvent("record_details", eventName, null);
        }
    }

}
