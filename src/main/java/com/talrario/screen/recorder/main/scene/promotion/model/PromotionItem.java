/*
 * Holds one card of a promotion group, as parsed by PromotionCardParser.parseVideo and shown by
 * VideoCardView. The string fields start as non-null defaults, while appRecommend and jump stay
 * null unless the JSON carries an AppRecommend extra or an action block.
 */
package com.talrario.screen.recorder.main.scene.promotion.model;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.ActionData;

/**
 * 营销数据卡片中包含的一条数据
 */
public class PromotionItem {
	public String type = "video";
	public String name = "";
	public String imgSrc = "";
	public String shortDesc = "";
	public AppRecommendInfo appRecommend;
	public ActionData jump;

    @Override
    public String toString() {
        return TextUtils.concat(
                "type:", type,
                "imgSrc:", imgSrc,
                "shortDesc:", shortDesc,
                "appRecommendInfo:", appRecommend == null ? "null" : appRecommend.toString(),
                    "jump:", jump == null ? "null" : jump.toString()
        ).toString();
    }
}
