package com.talrario.screen.recorder.main.live.common.publish;

/**
 * Holds 10 + prefilled slots, and the first prefilled start filled with base-size buffers. The slot
 * count never changes.
 */
public final class ReusableBufferPool {
    private final int size;
    private volatile int poolSize;
    private ByteSink[] pool;

    public ReusableBufferPool(final int size) {
        this(size, 0);
    }

    public ReusableBufferPool(final int size, final int prefilled) {
        this.size = size;
        this.poolSize = 10 + prefilled;
        this.pool = new ByteSink[this.poolSize];
        if (prefilled > 0) {
            for (int i = 0; i < prefilled; ++i) {
                this.pool[i] = new ByteSink(this, size);
            }
        }
    }

    /**
     * Takes the first pooled buffer of at least minLength bytes, otherwise allocates
     * max(minLength, size). For example, with base 4096 a request for 100 gets 4096 and a request
     * for 8000 gets 8000.
     */
    public synchronized ByteSink acquire(final int minLength) {
        int i = 0;
        ByteSink buffer;
        while (true) {
            if (i >= this.poolSize) {
                buffer = null;
                break;
            }
            if (this.pool[i] != null && this.pool[i].getData().length >= minLength) {
                buffer = this.pool[i];
                this.pool[i] = null;
                break;
            }
            ++i;
        }
        if (buffer == null) {
            int size = minLength;
            if (minLength <= this.size) {
                size = this.size;
            }
            buffer = new ByteSink(this, size);
        }
        return buffer;
    }

    /**
     * Fills the first empty slot or replaces the first smaller buffer. If every slot holds an
     * equal or larger buffer, this one is dropped.
     */
    public synchronized void release(final ByteSink byteSink) {
        byteSink.reset();
        int i = 0;
        while (true) {
            if (i < this.poolSize) {
                if (this.pool[i] == null || this.pool[i].getData().length < byteSink.getData().length) {
                    this.pool[i] = byteSink;
                    break;
                }
                ++i;
            } else {
                break;
            }
        }
    }
}
