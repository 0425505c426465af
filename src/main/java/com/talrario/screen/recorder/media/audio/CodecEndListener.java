/*
 * Stops the player's position ticker when the decoder reports that it has ended.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecEndCallback;

class CodecEndListener implements CodecEndCallback {
    final AudioVolumePlayer player;

    CodecEndListener(AudioVolumePlayer audioVolumePlayer) {
        this.player = audioVolumePlayer;
    }

    @Override
    public void onEnd(BaseDecoder baseDecoder, boolean flag) {
        this.player.positionTicker.stop();
    }
}
