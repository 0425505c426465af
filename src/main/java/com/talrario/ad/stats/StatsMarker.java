/*
 * Declares an empty public interface with no methods or constants.
 */
package com.talrario.ad.stats;

public interface StatsMarker {
}
