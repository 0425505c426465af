package com.talrario.ad.video.manager;

import com.talrario.ad.AdCallback;
import com.talrario.ad.video.AdResult;

/**
 * Callbacks for one ad display: error with a handler, result, play and close.
 */
public interface AdDisplayCallback {
    void onError(AdCallback handler);

    void onResult(AdResult result);

    void onPlay();

    void onClose();
}
