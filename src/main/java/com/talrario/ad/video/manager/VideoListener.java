/*
 * Empty interface implemented through AdManagerBase; VideoAdManager.impl is declared with this
 * type.
 */
package com.talrario.ad.video.manager;

public interface VideoListener {
}
