package com.talrario.ad.base;

import com.talrario.ad.entity.AdResponse;

/**
 * Outcome of an ad pull: onResult or onFailure, then onComplete.
 */
public interface ResultCallback {
    void onResult(int result, AdResponse response);

    void onFailure(int result, String error);

    void onComplete();
}
