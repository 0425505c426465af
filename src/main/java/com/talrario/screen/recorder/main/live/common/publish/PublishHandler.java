/*
 * Turns two message codes into network-quality callbacks on the publisher's listener, with
 * badNetwork remembering whether a BAD report is outstanding. Code 255 reports BAD and re-posts
 * itself every 10 seconds while publishing; code 254 reports GOOD only after a BAD one.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.os.Handler;
import android.os.Message;

import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;

class PublishHandler extends Handler {
    final LivePublisher publisher;
    private boolean badNetwork;
    
    PublishHandler(final LivePublisher publisher) {
        super();
        this.badNetwork = false;
        this.publisher = publisher;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 254: {
                if (this.publisher.publishing && this.publisher.listener != null && this.badNetwork) {
                    this.badNetwork = false;
                    this.publisher.listener.onEncoderError(ConnectionStatus.GOOD, null);
                    break;
                }
                break;
            }
            case 255: {
                // Once publishing ends, the next 255 neither reports nor re-posts, which ends the
                // 10 s cycle.
                if (this.publisher.publishing) {
                    this.badNetwork = true;
                    if (this.publisher.listener != null) {
                        this.publisher.listener.onEncoderError(ConnectionStatus.BAD, null);
                    }
                    this.sendEmptyMessageDelayed(255, 10000L);
                    break;
                }
                break;
            }
        }
    }
}
