package com.talrario.ad.video.cache;

/**
 * The cache discards ads whose isReady returns false during clearInvalidAds.
 */
public interface VideoAd {

    /**
     * Gets the ad's channel.
     *
     * @return the channel
     */
    String getChannel();

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    boolean isReady();
}
