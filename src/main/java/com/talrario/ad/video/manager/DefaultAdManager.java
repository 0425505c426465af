/*
 * Concrete AdManagerBase with no members of its own; VideoAdManager uses one as its default impl.
 */
package com.talrario.ad.video.manager;

final class DefaultAdManager extends AdManagerBase {
}
