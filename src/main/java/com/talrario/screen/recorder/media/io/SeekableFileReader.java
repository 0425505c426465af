/*
 * Reads a file read-only through RandomAccessFile and keeps its own copy of the file pointer in
 * position. read and skip move position forward, peek seeks the file back to it, and seek copies
 * it from the file. When a read fails or hits end of data, and when a positive skip fails,
 * position jumps to the length captured at open.
 */
package com.talrario.screen.recorder.media.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SeekableFileReader {

    private long position;
    /**
     * Captured once at construction, so later growth of the file is not seen.
     */
    private long length;
    private RandomAccessFile file;

    public SeekableFileReader(String path) throws IOException {
        file = new RandomAccessFile(path, "r");
        position = 0;
        length = file.length();
    }

    private void advancePosition(long step) {
        if (step != -1) {
            position += step;
        }
    }

    /**
     * Returns the number of bytes skipped; a step of zero or less returns -1 with position
     * unchanged, while a positive step whose skip throws moves position to the end.
     */
    public int skip(long step) {
        int rst = -1;
        try {
            if (step > 0 && (rst = file.skipBytes((int) step)) != -1) {
                advancePosition(rst);
                return rst;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (step > 0) {
            position = length;
        }
        return -1;
    }

    /**
     * The length parameter shadows the field, which is why the end-of-data fallback below uses
     * this.length; end of data or an IOException returns -1.
     */
    public int read(byte[] buf, int offset, int length) {
        int rst;
        try {
            if ((rst = file.read(buf, offset, length)) != -1) {
                advancePosition(rst);
                return rst;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        position = this.length;
        return -1;
    }

    /**
     * Reads like read but then seeks back to the tracked position, so the next read returns the
     * same bytes and position is unchanged.
     */
    public int peek(byte[] buf, int offset, int length) {
        int rst;
        try {
            if ((rst = file.read(buf, offset, length)) != -1) {
                file.seek(position);
                return rst;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * If the seek throws, position keeps its old value.
     */
    public void seek(long dst) {
        try {
            file.seek(dst);
            position = file.getFilePointer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        return length;
    }
}
