package com.talrario.screen.recorder.media.parser.atom;

/**
 * A small buffer for atom headers, read big-endian from a position that advances.
 */
public class AtomBuffer {
    public final byte[] data;
    private int position;

    public AtomBuffer(int size) {
        this.data = new byte[size];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The 32-bit atom size, unsigned. */
    public long readSize() {
        return readInt() & 0xffffffffL;
    }

    /** The four type characters as one int, as AtomType.fromName gives it. */
    public int readType() {
        return readInt();
    }

    /** The 64-bit size that follows size and type when size is 1. */
    public long readLargeSize() {
        long high = readInt() & 0xffffffffL;
        long low = readInt() & 0xffffffffL;
        return (high << 32) | low;
    }

    private int readInt() {
        int v = ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
                | ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
        position += 4;
        return v;
    }
}
