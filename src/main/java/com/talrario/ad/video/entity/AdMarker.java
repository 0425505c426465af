/*
 * Marker interface with no methods; AdWrapper and VideoInfo.attachAd carry an instance of it.
 */
package com.talrario.ad.video.entity;

public interface AdMarker {
}
