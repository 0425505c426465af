// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.utils;

/**
 * Messages for the ad error codes, indexed by code.
 */
public class AdErrorMessages {
    public static final String[] MESSAGES = {
            "Ad request failed",
            "No ad available"
    };
}
