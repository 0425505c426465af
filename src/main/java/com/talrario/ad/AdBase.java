package com.talrario.ad;

/**
 * The ad listener an AdEntity reports to; a wrapper can take its place while a screen shows the ad.
 */
public class AdBase {
}
