package com.talrario.screen.recorder.main.scene.promotion.model;

import java.util.List;

/**
 * 营销活动详情: one promotion group with its cards.
 */
public class PromotionDetail {
	/**
	 * -1 when the group came without an id.
	 */
	public int id = -1;
	public String name;
	public String imgSrc;
	/**
	 * HTML text, also used as the description when the promotion is shared.
	 */
	public String title;
	public String rulesText;
	public boolean rulesExpand;
	public boolean submitEnable = true;
	/**
	 * Page shared by the share button; empty hides the button.
	 */
	public String h5Url;
	/**
	 * Text a submitted video link must contain.
	 */
	public String titleInclusion;
	public List<PromotionItem> cards;
}
