/*
 * Runnable that carries one Throwable to a_2.a when it runs; AnalyticsReporter.reportError queues
 * it on TaskRunner.
 */
package com.talrario.screen.recorder.report;

import com.baidu.a.a_2;

final class ThrowableTask implements Runnable {

    final Throwable throwable;

    ThrowableTask(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        a_2.a(throwable);
    }
}
