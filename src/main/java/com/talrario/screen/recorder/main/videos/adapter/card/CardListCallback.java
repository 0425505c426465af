/*
 * Receives the assembled card list once loading finishes.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import java.util.ArrayList;

public interface CardListCallback{
    void onCardsLoaded(ArrayList<CardItem> cards);
}
