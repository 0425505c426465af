/*
 * A Runnable posted to the main thread that hands a finished card list to the callback stored in
 * the load runner that built it.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import java.util.ArrayList;

class CardListCallbackRunner implements Runnable {
    final ArrayList cards;
    final CardListLoadRunner callback;

    CardListCallbackRunner(CardListLoadRunner loadRunner, ArrayList cardList) {
        callback = loadRunner;
        cards = cardList;
    }

    @Override
    public void run() {
        callback.callback.onCardsLoaded(cards);
    }


}
