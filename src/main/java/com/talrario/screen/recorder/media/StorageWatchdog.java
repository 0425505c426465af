/*
 * Background thread that every five seconds checks free space in the directory of the recorder's
 * output path. Below 100 MiB it stops the recorder with code 2 and exits. stopWatch sets the
 * volatile flag the loop tests, so the thread ends after its current sleep.
 */
package com.talrario.screen.recorder.media;

import com.talrario.screen.recorder.media.util.ExceptionUtil;

import java.io.File;

class StorageWatchdog extends Thread {

    final ScreenRecorder2 cutter;
    private volatile boolean stopped;

    StorageWatchdog(ScreenRecorder2 cutter) {
        this.cutter = cutter;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        for(; !stopped; ) {
            try {
                // An interrupt only cuts the sleep short; the loop keeps going until stopped is
                // set.
                Thread.sleep(5 * 1000);
            } catch(InterruptedException e) {
                // ignore
            }
            String file = cutter.outputPath;
            File directory = new File(file);
            file = directory.getParent();
            // A path with no parent directory ends the watch without stopping the recorder.
            if(file == null) {
                break;
            }
            // 100M lower
            if(!ExceptionUtil.hasEnoughSpace(file, 100 * 1024 * 1024L)) {
                stopped = true;
                cutter.stopInternal(2);
            }
        }
    }

    /**
     * Stop watch space.
     */
    public void stopWatch() {
        stopped = true;
    }
}
