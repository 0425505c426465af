package com.talrario.screen.recorder.media.parser.atom;

/**
 * Atom types as the big-endian int of their four characters.
 */
public class AtomType {

    public static int fromName(String name) {
        return ((name.charAt(0) & 0xff) << 24) | ((name.charAt(1) & 0xff) << 16)
                | ((name.charAt(2) & 0xff) << 8) | (name.charAt(3) & 0xff);
    }
}
