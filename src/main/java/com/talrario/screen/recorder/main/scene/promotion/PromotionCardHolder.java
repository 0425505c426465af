/*
 * Holds a recycler row whose root view is a VideoCardView and keeps the owning PromotionActivity.
 * getCardView casts the root, so the item view must be that type.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.scene.promotion.views.VideoCardView;

class PromotionCardHolder extends RecyclerView.ViewHolder {

	final PromotionActivity owner;

	public PromotionCardHolder(PromotionActivity owner, View itemView) {
		super(itemView);
		this.owner = owner;
	}

	public VideoCardView getCardView() {
		return (VideoCardView) itemView;
	}

}
