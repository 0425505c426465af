/*
 * Builds the full card list on a background thread and then hands it to the main thread. Local
 * videos form the base list and repairable recordings go ahead of them. Feed, cloud video and
 * cloud image cards are then placed at the front or the end according to each card's location. The
 * local and repair loaders shown always return a list, while the feed and cloud video loaders can
 * return null, which is why those results, and the image result, are null-checked.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;

final class CardListLoadRunner implements Runnable {
    final Context context;
    final CardListCallback callback;

    CardListLoadRunner(Context context, CardListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.info("CardInfoManager", "start get video list");
        ArrayList<CardItem> cards  = new ArrayList<>();
        LocalVideoLoader videoLoader = new LocalVideoLoader();
        ArrayList<CardItem> videoCards = videoLoader.loadLocalVideos(context);
        Logger.info("CardInfoManager", "get local video list success size:" + videoCards.size());
        cards.addAll(videoCards);

        RepairVideoLoader repairLoader = new RepairVideoLoader();
        ArrayList<CardItem> repairCards = repairLoader.loadRepairVideos(context);
        Logger.info("CardInfoManager", "get repair video list success size:" + repairCards.size());
        // Inserting at index 0 puts the whole block of repair cards ahead of every local video and
        // keeps their newest-first order, because addAll inserts them together.
        cards.addAll(0, repairCards);

        FeedEntranceLoader feedLoader = new FeedEntranceLoader();

        ArrayList<CardItem> feedCards = feedLoader.loadFeedEntrance(context);
        Logger.info("CardInfoManager", "get feed card success =" + (feedCards != null));
        if (feedCards != null) {
            // Location 0 inserts at the front, so each later front card lands ahead of earlier
            // ones, and any other location appends. Feed cards are placed before cloud video and
            // image cards, so a location-0 image card ends up ahead of a location-0 feed card.
            for (CardItem item : feedCards) {
                ThumbInfo info = (ThumbInfo) item.getData();
                if(info.location == 0) {
                    cards.add(0, item);
                }else if(info.location == 1) {
                    cards.add(cards.size(), item);
                }else{
                    cards.add(cards.size(), item);
                }
            }
        }
        CloudVideoCardLoader cloudVideoLoader = new CloudVideoCardLoader();
        ArrayList<CardItem> cloudVideoCards = cloudVideoLoader.loadCards(context);
        Logger.info("CardInfoManager", "get video card success =" + (cloudVideoCards != null));
        if (cloudVideoCards != null) {
            for (CardItem item : cloudVideoCards) {
                VideoCardInfo info = (VideoCardInfo) item.getData();
                if(info.location == 0) {
                    cards.add(0, item);
                }else if(info.location == 1) {
                    cards.add(cards.size(), item);
                }else{
                    cards.add(cards.size(), item);
                }
            }
        }
        CloudImageLoader imageLoader = new CloudImageLoader();
        ArrayList<CardItem> imageCards = imageLoader.loadCards(context);
        Logger.info("CardInfoManager", "get image card success =" + (imageCards != null));
        if (imageCards != null) {
            for (CardItem item : imageCards) {
                ImageCardInfo info = (ImageCardInfo) item.getData();
                if(info.location == 0) {
                    cards.add(0, item);
                }else if(info.location == 1) {
                    cards.add(cards.size(), item);
                }else{
                    cards.add(cards.size(), item);
                }
            }
        }

        // With a null callback the list is built and then dropped; otherwise
        // CardListCallbackRunner delivers it on the main thread.
        if (callback != null) {
            TaskRunner.runOnMainThread(new CardListCallbackRunner(this, cards));
        }
    }
}
