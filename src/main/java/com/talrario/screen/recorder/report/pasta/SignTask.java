/*
 * Runnable queued by ReportClient.reportSign that passes "sign", the signature and a count of 1 to
 * the service, then logs the signature.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

class SignTask implements Runnable {

    final ReportClient client;
    final String signature;

    SignTask(ReportClient client, String signature) {
        this.client = client;
        this.signature = signature;
    }

    @Override
    public void run() {
        client.service.a("sign", this.signature, 1);
        Logger.info(ReportClient.TAG, "report sign" + this.signature);
    }
}
