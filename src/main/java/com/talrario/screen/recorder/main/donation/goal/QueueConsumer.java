package com.talrario.screen.recorder.main.donation.goal;

import java.util.concurrent.BlockingQueue;

public class QueueConsumer<T> {

    final ItemConsumer consumer;
    Thread thread;

    public QueueConsumer(ItemConsumer consumer) {
        this.consumer = consumer;
    }

    /**
     * Each call starts a new thread. The field keeps the latest one, and each QueueRunnable checks
     * its own thread for interruption.
     */
    public void startConsuming(BlockingQueue<T> queue) {
        this.thread = new Thread(new QueueRunnable(this, queue));
        thread.start();
    }
}
