/*
 * Takes items from a blocking queue and hands each one to the owner's consumer until its thread is
 * interrupted.
 */
package com.talrario.screen.recorder.main.donation.goal;

import java.util.concurrent.BlockingQueue;

class QueueRunnable implements Runnable {
    final QueueConsumer owner;
    final BlockingQueue queue;

    QueueRunnable(QueueConsumer owner, BlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        while(!Thread.currentThread().isInterrupted()) {
            try {
                Object item = queue.take();
                owner.consumer.accept(item);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }
}
