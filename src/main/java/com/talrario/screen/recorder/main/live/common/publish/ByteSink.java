package com.talrario.screen.recorder.main.live.common.publish;

/**
 * The type Byte sink.
 */
public class ByteSink {
    /**
     * The Pool.
     */
    final ReusableBufferPool pool;
    /**
     * The array never grows, so writes past its length throw.
     */
    private byte[] data;
    /**
     * Position is both the next write index and the end of written data.
     */
    private int position;

    /**
     * Instantiates a new Byte sink.
     *
     * @param pool   the pool
     * @param length the length
     */
    public ByteSink(ReusableBufferPool pool, int length) {
        this.pool = pool;
        this.data = new byte[length];
        this.position = 0;
    }


    /**
     * Gets data.
     *
     * @return the data
     */
    public byte[] getData() {
        return data;
    }


    /**
     * Gets position.
     *
     * @return the position
     */
    public int getPosition() {
        return position;
    }


    /**
     * Advance.
     *
     * @param advance the advance
     */
    public void advance(int advance) {
        position += advance;
    }

    /**
     * Keeps the array so the sink can be reused from the pool.
     */
    public void reset() {
        position = 0;
    }

    /**
     * Put.
     *
     * @param i the
     */
    public void put(byte i) {
        data[position++] = i;
    }

    /**
     * Put at a position.
     *
     * @param pos the pos
     * @param i   the
     */
    public void putAt(byte i, int pos) {
        // Position only moves forward. With position 10, putAt at 3 leaves it at 10, while putAt
        // at 12 sets it to 13.
        data[pos++] = i;
        position = pos <= position ? position : pos;
    }
}
