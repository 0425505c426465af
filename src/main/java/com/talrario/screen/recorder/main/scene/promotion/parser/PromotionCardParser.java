/*
 * Turns promotion card JSON into PromotionItem objects, along with an optional app suggestion
 * built by parseAppRecommend. parseVideo returns null when a required key is missing or the type
 * is not video, while a fault inside the optional extra block only cuts parsing short. Both
 * methods read the jump from the jump key of an action object through ActionParser.
 */
package com.talrario.screen.recorder.main.scene.promotion.parser;

import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.gallery.ActionParser;
import com.talrario.screen.recorder.main.scene.promotion.model.AppRecommendInfo;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionItem;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCardParser {
	public static PromotionItem parseVideo(JSONObject json) {
		try {
			// A missing type key throws here, and the outer catch turns that into a null result.
			String type = json.getString("type");
			if (!type.equals("video")) return null;

			// name is optional and becomes an empty string when absent; imgsrc and shortDesc below
			// are required.
			String name = json.optString("name");
			String imgSrc = json.getString("imgsrc");
			String shortDesc = json.getString("shortDesc");
			PromotionItem video = new PromotionItem();
			try {
				video.name = name;
				video.type = type;
				video.imgSrc = imgSrc;
				video.shortDesc = shortDesc;

				JSONObject extraJson = json.optJSONObject("extra");
				if (null != extraJson) {
					// An extra block without a type throws here. Action parsing comes after this
					// step, so such a card keeps its text and image but gets no jump.
					String extraType = extraJson.getString("type");
					if ("AppRecommend".equals(extraType)) {
						video.appRecommend = parseAppRecommend(extraJson);
					}
				}
				JSONObject actionJson = json.optJSONObject("action");
				if (null != actionJson) {
					JSONObject jumpJson = actionJson.optJSONObject("jump");
					video.jump = ActionParser.parseActionWithDefaults(jumpJson);
				}
			} catch (JSONException e) {
				// A malformed extra block still keeps the card itself
			}
			return video;
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Returns null for a null object, or when any of the five required keys is missing. Otherwise
	 * the action block is optional, and jump stays null without it.
	 */
	public static AppRecommendInfo parseAppRecommend(JSONObject json) {
		if (json == null) {
			return null;
		}
		AppRecommendInfo info = null;
		try {
			String icon = json.getString("icon");
			String title = json.getString("title");
			String shortDesc = json.getString("shortDesc");
			String pkgName = json.getString("pkgName");
			boolean showAdMark = json.getBoolean("showAdMark");

			info = new AppRecommendInfo();
			info.icon = icon;
			info.title = title;
			info.shortDesc = shortDesc;
			info.pkgName = pkgName;
			info.showAdMark = showAdMark;
			JSONObject actionJson = json.optJSONObject("action");
			if (null != actionJson) {
				JSONObject jumpJson = actionJson.optJSONObject("jump");
				info.jump = ActionParser.parseActionWithDefaults(jumpJson);
			}

            if (BuildFlags.debug) {
                Logger.info("PromotionCardParser", "info:" + info);
            }
		} catch (JSONException e) {
            Logger.error("PromotionCardParser", "parseAppRecommend error" + e);
		}
		return info;
	}
}
