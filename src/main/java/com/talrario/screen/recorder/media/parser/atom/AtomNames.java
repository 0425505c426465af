package com.talrario.screen.recorder.media.parser.atom;

/**
 * The four characters of an atom type, for logs.
 */
public class AtomNames {

    public static String toName(int type) {
        char[] c = new char[4];
        for (int i = 0; i < 4; i++) {
            c[i] = (char) ((type >>> (24 - 8 * i)) & 0xff);
        }
        return new String(c);
    }
}
