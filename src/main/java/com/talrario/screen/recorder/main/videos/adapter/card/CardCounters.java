package com.talrario.screen.recorder.main.videos.adapter.card;

/**
 * Mutable counters. index starts at 0, as count and max do by default.
 */
public class CardCounters{
    public int count;
    public int max;
    public int index = 0;
}
