/*
 * Builds a PromotionDetail for one promotion from its JSON, then fills its card list by running
 * each entry of the cards array through PromotionCardParser.parseVideo. A missing required key
 * makes parse return null for the whole promotion, while a bad card is only dropped from the list.
 */
package com.talrario.screen.recorder.main.scene.promotion.parser;

import com.talrario.screen.recorder.main.scene.promotion.model.PromotionDetail;
import com.talrario.screen.recorder.main.scene.promotion.model.PromotionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionGroupParser {
	public static PromotionDetail parse(JSONObject json) {
		try {
			// id defaults to -1, submit_enable defaults to true and the two optional strings
			// default to empty; the other five keys are required.
			int id = json.optInt("id", -1);
			String name = json.getString("promotion_name");
			String imgSrc = json.getString("imgsrc");
			String title = json.getString("title");
			String rulesText = json.getString("rules_text");
			boolean rulesExpand = json.getBoolean("rules_expand");
			boolean submitEnable = json.optBoolean("submit_enable", true);
			String h5Url = json.optString("h5Url");
			String titleInclusion = json.optString("titleInclusion");
			PromotionDetail data = new PromotionDetail();
			data.id = id;
			data.name = name;
			data.imgSrc = imgSrc;
			data.title = title;
			data.rulesText = rulesText;
			data.rulesExpand = rulesExpand;
			data.submitEnable = submitEnable;
			data.h5Url = h5Url;
			data.titleInclusion = titleInclusion;
			JSONArray cards = json.optJSONArray("cards");
			// Without a cards array, data.cards keeps whatever value PromotionDetail gives it.
			if (null != cards) {
				data.cards = parseCards(cards);
			}
			return data;
		} catch (JSONException e) {
		}
		return null;
	}

	private static List<PromotionItem> parseCards(JSONArray cards) {
		final int videoCount = cards.length();
		List<PromotionItem> items = new ArrayList<>();
		// Non-object entries and rejected cards are skipped and the order is kept, so [video card,
		// image card, 5] yields a list of one item.
		for (int i = 0; i < videoCount; i++) {
			JSONObject videoJson = cards.optJSONObject(i);
			PromotionItem video = videoJson == null ? null : PromotionCardParser.parseVideo(videoJson);
			if (video != null) {
				items.add(video);
			}

		}
		return items;
	}
}
