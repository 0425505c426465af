/*
 * Builds the promotion list from the activity's fields: position 0 is a header card bound to
 * promotionInfo, and each later position shows one entry of activity.items. getItemCount adds one
 * for the header, and getItemViewType maps position 0 to type 1 and every other position to type
 * 2. Each video card is told whether it was bound before, and is then marked as shown in
 * itemShownMap.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.scene.promotion.model.PromotionItem;
import com.talrario.screen.recorder.main.scene.promotion.views.PromotionMainCardView;
import com.talrario.screen.recorder.main.scene.promotion.views.VideoCardView;

class PromotionAdapter extends RecyclerView.Adapter {

    final PromotionActivity activity;

    PromotionAdapter(PromotionActivity promotionActivity) {
        activity = promotionActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            PromotionMainCardView view = new PromotionMainCardView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new PromotionItemHolder(activity, view);
        } else if (viewType == 2) {
            VideoCardView cardView = new VideoCardView(parent.getContext());
            cardView.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new PromotionCardHolder(activity, cardView);
        } else {
            View spacerView = new View(parent.getContext());
            spacerView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return new SpacerViewHolder(activity, spacerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header card, videos start at 1
        int pos = position - 1;
        if (holder instanceof PromotionItemHolder) {
            PromotionMainCardView view = ((PromotionItemHolder) holder).getItemView();
            view.bind(activity.promotionInfo, activity.language);
            // The header shows its divider only when at least one video card follows it.
            if (activity.items.size() > 0) {
                view.setDividerVisible(true);
            } else {
                view.setDividerVisible(false);
            }
        } else if (holder instanceof PromotionCardHolder) {
            VideoCardView cardView = ((PromotionCardHolder) holder).getCardView();
            // Uses the shifted index, for example position 3 maps to items.get(2).
            PromotionItem item = activity.items.get(pos);
            Boolean shown = activity.itemShownMap.get(item);
            // A card missing from the map counts as not yet shown.
            if (shown == null) {
                shown = false;
            }
            // VideoCardView receives false only on an item's first bind; later rebinds after
            // scrolling get true.
            cardView.bind(activity.promotionName, item, activity.language, shown);
            activity.itemShownMap.put(item, true);
        }
    }

    @Override
    public int getItemCount() {
        // The header always counts, so an empty card list still shows one row.
        return activity.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }
}
