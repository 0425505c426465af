package com.talrario.screen.recorder.main.picture.image;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a PNG file row by row, so a tall image never has to be held whole in memory. Rows must be
 * written top to bottom, exactly encoder.rows of them, then finish and close. Errors are thrown as
 * RuntimeException.
 */
public class JpegWriter {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /**
     * IDAT chunks are cut at this many bytes.
     */
    private static final int CHUNK_SIZE = 32 * 1024;

    /**
     * The format rows are encoded in; PixelRow is built from it.
     */
    public final ImageInfo encoder;
    private final OutputStream out;
    private int quality = Deflater.DEFAULT_COMPRESSION;
    private ImageFilter filter = ImageFilter.FILTER_NONE;
    private DeflaterOutputStream idat;
    private Deflater deflater;
    private int rowsWritten;
    private boolean finished;

    public JpegWriter(File file, ImageInfo info) {
        this.encoder = info;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(SIGNATURE);
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(header);
            data.writeInt(info.cols);
            data.writeInt(info.rows);
            data.writeByte(info.bitDepth);
            // Colour type 2 is RGB, 6 is RGBA.
            data.writeByte(info.alpha ? 6 : 2);
            data.writeByte(0);
            data.writeByte(0);
            data.writeByte(0);
            writeChunk("IHDR", header.toByteArray(), header.size());
        } catch (IOException e) {
            throw new RuntimeException("Can not write " + file, e);
        }
    }

    /**
     * Deflate level 0..9, or -1 for the default. Takes effect only before the first row.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    public void writeRow(PixelRow row) {
        if (rowsWritten >= encoder.rows) {
            throw new RuntimeException("More rows than " + encoder.rows);
        }
        try {
            if (idat == null) {
                deflater = new Deflater(quality);
                idat = new DeflaterOutputStream(new ChunkStream(), deflater, CHUNK_SIZE);
            }
            idat.write(filter.value);
            idat.write(row.bytes, 0, row.bytes.length);
            rowsWritten++;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ends the image data and writes the end chunk. Fails when fewer rows than encoder.rows came.
     */
    public void finish() {
        if (finished) {
            return;
        }
        if (rowsWritten != encoder.rows) {
            throw new RuntimeException("Wrote " + rowsWritten + " rows of " + encoder.rows);
        }
        try {
            idat.finish();
            deflater.end();
            writeChunk("IEND", new byte[0], 0);
            out.flush();
            finished = true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    private void writeChunk(String type, byte[] data, int length) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        stream.write(typeBytes);
        stream.write(data, 0, length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, 0, length);
        stream.writeInt((int) crc.getValue());
    }

    /**
     * Turns each deflated block into an IDAT chunk.
     */
    private class ChunkStream extends OutputStream {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (len > 0) {
                byte[] data = new byte[len];
                System.arraycopy(b, off, data, 0, len);
                writeChunk("IDAT", data, len);
            }
        }
    }
}
