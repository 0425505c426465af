/*
 * Base class for the background YouTube tasks. Each subclass supplies execute, and the final call
 * method wraps it so that every exception is passed to ErrorReporter before it is rethrown.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.concurrent.Callable;

public abstract class ApiTask<V> implements Callable<V> {
    @Override
    public final V call() throws YoutubeException, IOException, InvalidKeyException, SignatureException, CertificateException {
        try {
            return execute();
        } catch (Exception e) {
            ErrorReporter.report(e);
            // The same exception is rethrown with its type intact, so Future.get wraps it in an
            // ExecutionException.
            throw e;
        }
    }

    /**
     * Does the task's work; {@link #call()} reports any failure before rethrowing it.
     *
     * @return the task's result.
     */
    protected abstract V execute() throws YoutubeException, IOException, InvalidKeyException, SignatureException, CertificateException;
}
