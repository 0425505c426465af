/*
 * Chooses at most one recommendation card for the record result screen from JSON delivered through
 * the data pipe. Primary and secondary cards differ only in their enable flag and pipe key. Both
 * pass the raw string to pickExtraInfo, which parses it, sorts by priority, filters by show limit,
 * clicked flag and eligibility, then picks one entry at random and increments its persisted show
 * count. createCard turns the chosen entry into a view by its type. Every failed step yields null,
 * so callers must handle a missing card.
 */
package com.talrario.screen.recorder.main.scene.result.card;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoParser;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoPrefs;
import com.talrario.screen.recorder.main.scene.result.dialog.AppRecommendResultView;
import com.talrario.screen.recorder.main.scene.result.dialog.BannerResultView;
import com.talrario.screen.recorder.main.scene.result.dialog.NewFunctionResultView;
import com.talrario.screen.recorder.main.scene.result.dialog.ResultItemView;
import com.talrario.screen.recorder.main.scene.result.dialog.VideoRecommendResultView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardFactory {

    /**
     * Returns null when the rar flag is off (default false), when no entry survives filtering, or
     * when the picked type has no view. A pick counts as a show even then.
     */
    public static ResultItemView getPrimaryCard(Context context) {
        ResultItemView itemView = null;

        if (ExtraInfoPrefs.isRarEnabled()) {
            // get extra info use pipe
            String extraInfo = DataPipeManager.getInstance().getPipeKey(8);
            ExtraInfoData data = pickExtraInfo(context, extraInfo);
            if (data != null) {
                itemView = createCard(context, data);
            }
        }

        return itemView;
    }

    /**
     * Same flow as getPrimaryCard, but gated by the raye flag, which defaults to true, and reading
     * a different pipe key.
     */
    public static ResultItemView getSecondaryCard(Context context) {
        ResultItemView itemView = null;

        if (ExtraInfoPrefs.isRayeEnabled()) {
            // get extra info use pipe
            String extraInfo = DataPipeManager.getInstance().getPipeKey(19);
            ExtraInfoData data = pickExtraInfo(context, extraInfo);
            if (data != null) {
                itemView = createCard(context, data);
            }
        }

        return itemView;
    }

    /**
     * Matches type exactly; TextUtils.equals accepts null, so a null or unknown type returns null
     * instead of throwing.
     */
    private static ResultItemView createCard(Context context, ExtraInfoData data) {
        ResultItemView itemView = null;

        if (TextUtils.equals(data.type, "video")) {
            itemView = new VideoRecommendResultView(context);

        } else if (TextUtils.equals(data.type, "apprecommender")) {
            itemView = new AppRecommendResultView(context);

        } else if (TextUtils.equals(data.type, "function")) {
            itemView = new NewFunctionResultView(context);

        } else if (TextUtils.equals(data.type, "banner")) {
            itemView = new BannerResultView(context);
        }

        if (itemView != null) {
            itemView.setExtraInfoData(data);
        }

        return itemView;
    }

    /**
     * Returns the picked entry or null for empty, unparsable or fully filtered input.
     */
    private static ExtraInfoData pickExtraInfo(Context context, String dataStr) {
        Logger.info("eim", dataStr);

        List<ExtraInfoData> dataList = ExtraInfoParser.parseExtraInfo(dataStr);
        if (dataList != null && !dataList.isEmpty()) {
            // 按优先级数值从小到大排序
            Collections.sort(dataList, new PriorityComparator());

            // 取排序后第一个可用优先级的所有数据
            List<ExtraInfoData> availableList = new ArrayList<>();
            // -1 means no priority fixed yet. Because the list is sorted ascending, the first
            // eligible entry fixes the priority, and the loop stops at the first eligible entry
            // with another value; ineligible entries are just skipped. Example: priorities 1,1,2
            // with the first 1 filtered out gives a list holding only the second 1.
            int priority = -1;
            for (ExtraInfoData data : dataList) {
                int showCount = ExtraInfoPrefs.getShowCount(data.name);
                boolean icbu = ExtraInfoPrefs.isIcbuEnabled(data.name);

                // A negative maxShow means no limit; with maxShow 3, an entry already shown 3
                // times is excluded. Entries flagged as clicked are also excluded.
                if ((data.maxShow < 0 || showCount < data.maxShow) && !icbu && isEligible(context, data)) {
                    if (priority == -1 || priority == data.priority) {
                        priority = data.priority;
                        availableList.add(data);

                    } else {
                        break;
                    }
                }
            }

            // 随机取一个数据
            int count = availableList.size();
            if (count > 0) {
                // Math.random is in [0,1), so the index stays in 0..count-1; count 3 and 0.7 give
                // 2.
                int index = (int) (count * Math.random());
                ExtraInfoData data = availableList.get(index);
                int showCount = ExtraInfoPrefs.getShowCount(data.name);
                // The count is stored at pick time, before any view is built or shown.
                ExtraInfoPrefs.setShowCount(data.name, showCount + 1);

                return data;
            }
        }

        return null;
    }

    /**
     * Only apprecommender entries are checked; every other type is eligible.
     */
    private static boolean isEligible(Context context, ExtraInfoData data) {
        boolean eligible = true;

        if (TextUtils.equals(data.type, "apprecommender")) {
            // Requires an action, a jump, a package name and a jump data URI, and rejects the
            // entry if the package is already installed.
            if (data.action == null || data.action.jump == null || TextUtils.isEmpty(data.pkgName)
                    || TextUtils.isEmpty(data.action.jump.dataUri) || PackageUtils.isInstalled(context, data.pkgName)) {
                eligible = false;
                Logger.info("eim", "应用已安装或数据不合法");
            }
        }

        return eligible;
    }
}
