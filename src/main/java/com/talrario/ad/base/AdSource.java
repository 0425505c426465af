package com.talrario.ad.base;

/**
 * The network an ad came from.
 */
public interface AdSource {
}
