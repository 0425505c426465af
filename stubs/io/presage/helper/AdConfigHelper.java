// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.helper;

/**
 * The ad configuration handed to the displayer.
 */
public class AdConfigHelper {
}
