/*
 * Subclasses get onReady when their channel is reported ready.
 */
package com.talrario.ad.video.cache;

public abstract class AdLoadCallback<T extends VideoAd> {
    public abstract void onReady();
}
