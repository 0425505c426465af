/*
 * Adapts the c_2.a_2 callbacks to LivePublisher. Connecting, connected and stopped events are only
 * logged, and a() marks a completed connection. Disconnects, connect failures, stream-creation
 * failures and the four exception callbacks all go to handleConnectError with a descriptive
 * Exception, wrapping the original as its cause where there is one. b() and the three
 * double-valued callbacks do nothing.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.c.a.a.c_2;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.net.SocketException;

class RtmpListener implements c_2.a_2 {

    final LivePublisher publisher;

    RtmpListener(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void a(String s) {
        Logger.info("LivePublish","rtmp connecting.");
    }

    @Override
    public void b(String s) {
        Logger.info("LivePublish","rtmp connected.");
    }

    @Override
    public void a() {
        // A positive reconnectCount means this connection ended a reconnect. The elapsed time is
        // taken before reconnectStartTime is zeroed, so a start at 10000 and a connect at 14000
        // report 4000 after the counters and network check are reset.
        if (publisher.reconnectCount > 0) {
            long streamElapsedTime = System.currentTimeMillis() - publisher.reconnectStartTime;
            publisher.reconnectStartTime = 0;
            publisher.resetNetworkCheck();
            publisher.reconnectCount = 0;
            publisher.reportStop();
            publisher.reportStreamTime(streamElapsedTime);
        }

        // The listener is optional and is told only after the reconnect bookkeeping is done.
        if (publisher.listener != null) {
            publisher.listener.onConnected();
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
        Logger.info("LivePublish","rtmp stopped.");
    }

    @Override
    public void d() {
        Logger.info("LivePublish","rtmp disconnected");
        publisher.handleConnectError(new Exception("server disconnected."));
    }

    @Override
    public void e() {
        publisher.handleConnectError(new Exception("Failed to connect."));
    }

    @Override
    public void f() {
        publisher.handleConnectError(new Exception("Failed to create stream."));
    }

    @Override
    public void a(double v) {

    }

    @Override
    public void b(double v) {

    }

    @Override
    public void c(double v) {

    }

    @Override
    public void a(SocketException e) {
        Logger.info("LivePublish","onRtmpSocketException:");
        publisher.handleConnectError(new Exception("RtmpSocketException", e));
    }

    @Override
    public void a(IOException e) {
        Logger.info("LivePublish","onRtmpIOException:");
        publisher.handleConnectError(new Exception("RtmpIOException", e));
    }

    @Override
    public void a(IllegalArgumentException e) {
        Logger.info("LivePublish","onRtmpIllegalArgumentException:");
        publisher.handleConnectError(new Exception("RtmpIllegalArgumentException", e));
    }

    @Override
    public void a(IllegalStateException e) {
        Logger.info("LivePublish","onRtmpIllegalStateException:");
        publisher.handleConnectError(new Exception("onRtmpIllegalStateException", e));
    }
}
