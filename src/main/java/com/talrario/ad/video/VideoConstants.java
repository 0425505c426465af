/*
 * Final class that declares no members or constants.
 */
package com.talrario.ad.video;

public final class VideoConstants {
}
