/*
 * Output stream that discards every byte written to it, one by one or in arrays.
 */
package com.talrario.ad.video.cache2;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) {
        // Do nothing.
    }
}
