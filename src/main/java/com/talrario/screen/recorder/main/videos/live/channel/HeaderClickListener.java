/*
 * Callbacks for the channel header's subscribe and donate buttons, registered through
 * setOnButtonClickListener.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

public interface HeaderClickListener {
    void onSubscribeClick();

    void onDonateClick();
}
