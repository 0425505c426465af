/*
 * Runnable that, when run, calls sender.send with the item and value it was built with.
 */
package com.talrario.ad.stats;

class SendStatsTask implements Runnable {
    final StatsSender sender;
    final AdStatsItem item;
    final String value;

    SendStatsTask(StatsSender sender, AdStatsItem item, String value) {
        this.sender = sender;
        this.item = item;
        this.value = value;
    }

    @Override
    public void run() {
        this.sender.send(this.item, this.value);
    }
}
