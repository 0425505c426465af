package com.talrario.screen.recorder.main.gif.quant;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Compresses 8-bit colour indexes with GIF's variable-length LZW (9 to 12 bit codes, least
 * significant bit first) and writes them as data sub-blocks of at most 255 bytes.
 */
class GifLzwWriter
{
    private static final int MAX_BITS = 12;
    private static final int MAX_CODES = 1 << MAX_BITS;
    private static final int HASH_SIZE = 8209;
    private static final int CLEAR = 256;
    private static final int END = 257;

    private final byte[] pixels;
    private final int[] hashKeys = new int[HASH_SIZE];
    private final int[] hashCodes = new int[HASH_SIZE];
    private int codeSize;
    private int nextCode;

    private OutputStream out;
    private int bitBuffer;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    GifLzwWriter(byte[] pixels)
    {
        this.pixels = pixels;
    }

    void write(OutputStream os) throws IOException
    {
        out = os;
        out.write(8); // minimum code size for 256 colours
        resetTable();
        writeCode(CLEAR);
        if (pixels.length > 0)
        {
            int prefix = pixels[0] & 0xff;
            for (int i = 1; i < pixels.length; i++)
            {
                int c = pixels[i] & 0xff;
                int key = (prefix << 8) | c;
                int slot = findSlot(key);
                if (hashKeys[slot] == key)
                {
                    prefix = hashCodes[slot];
                    continue;
                }
                emit(prefix);
                if (nextCode < MAX_CODES)
                {
                    hashKeys[slot] = key;
                    hashCodes[slot] = nextCode++;
                }
                else
                {
                    // Table full: start over, as a decoder does on the clear code.
                    writeCode(CLEAR);
                    resetTable();
                }
                prefix = c;
            }
            emit(prefix);
        }
        writeCode(END);
        flushBits();
        out.write(0); // block terminator
    }

    /**
     * Writes a code, then widens the codes once the next free code no longer fits, in step with
     * the decoder, which adds its entry one code later.
     */
    private void emit(int code) throws IOException
    {
        writeCode(code);
        if (nextCode > (1 << codeSize) - 1 && codeSize < MAX_BITS)
        {
            codeSize++;
        }
    }

    private void resetTable()
    {
        Arrays.fill(hashKeys, -1);
        codeSize = 9;
        nextCode = END + 1;
    }

    private int findSlot(int key)
    {
        int slot = (key * 31 + (key >>> 8)) % HASH_SIZE;
        if (slot < 0)
        {
            slot += HASH_SIZE;
        }
        while (hashKeys[slot] != -1 && hashKeys[slot] != key)
        {
            slot = slot + 1 == HASH_SIZE ? 0 : slot + 1;
        }
        return slot;
    }

    private void writeCode(int code) throws IOException
    {
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8)
        {
            writeByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void flushBits() throws IOException
    {
        if (bitCount > 0)
        {
            writeByte(bitBuffer & 0xff);
            bitBuffer = 0;
            bitCount = 0;
        }
        if (blockLength > 0)
        {
            flushBlock();
        }
    }

    private void writeByte(int b) throws IOException
    {
        block[blockLength++] = (byte) b;
        if (blockLength == 255)
        {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException
    {
        out.write(blockLength);
        out.write(block, 0, blockLength);
        blockLength = 0;
    }
}
