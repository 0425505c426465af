/*
 * Exposes the AdCore singleton through a static getter that returns AdCore.getInstance().
 */
package com.talrario.ad.video.manager;

public class AdManagerProvider {

    public static com.talrario.ad.core.base.AdCore getManager() {
        return com.talrario.ad.core.base.AdCore.getInstance();
    }
}
