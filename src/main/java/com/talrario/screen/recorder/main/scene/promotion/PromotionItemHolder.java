/*
 * Holds a recycler row whose root view is a PromotionMainCardView and keeps the owning
 * PromotionActivity. getItemView casts the root, so the item view must be that type.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.scene.promotion.views.PromotionMainCardView;

class PromotionItemHolder extends RecyclerView.ViewHolder {

	final PromotionActivity owner;

	public PromotionItemHolder(PromotionActivity owner, View itemView) {
		super(itemView);
		this.owner = owner;
	}

	public PromotionMainCardView getItemView() {
		return (PromotionMainCardView) itemView;
	}

}
