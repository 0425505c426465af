/*
 * Abstract VideoListener base holding a closed flag that starts false.
 */
package com.talrario.ad.video.manager;

abstract class AdManagerBase implements VideoListener {
    private boolean closed = false;
}
