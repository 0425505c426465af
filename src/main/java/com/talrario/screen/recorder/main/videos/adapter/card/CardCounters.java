package com.talrario.screen.recorder.main.videos.adapter.card;

/**
 * Mutable counters. index starts at 0, as countA and countB do by default.
 */
public class CardCounters{
    public int countA;
    public int countB;
    public int index = 0;
}
