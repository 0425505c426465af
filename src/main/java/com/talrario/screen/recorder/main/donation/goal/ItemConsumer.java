/*
 * Handles one item taken from a queue; an InterruptedException thrown from it ends QueueRunnable's
 * loop.
 */
package com.talrario.screen.recorder.main.donation.goal;

public interface ItemConsumer<T> {
    void accept(T item) throws InterruptedException;
}
