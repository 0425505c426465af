package com.talrario.screen.recorder.main.live.common.publish;

/**
 * Holds 10 + n slots, and the first n start filled with base-size buffers. The slot count never
 * changes.
 */
public final class ReusableBufferPool {
    private final int size;
    private volatile int poolSize;
    private ByteSink[] pool;

    public ReusableBufferPool(final int n) {
        this(n, 0);
    }

    public ReusableBufferPool(final int size, final int n) {
        this.size = size;
        this.poolSize = 10 + n;
        this.pool = new ByteSink[this.poolSize];
        if (n > 0) {
            for (int i = 0; i < n; ++i) {
                this.pool[i] = new ByteSink(this, size);
            }
        }
    }

    /**
     * Takes the first pooled buffer of at least n bytes, otherwise allocates max(n, size). For
     * example, with base 4096 a request for 100 gets 4096 and a request for 8000 gets 8000.
     */
    public synchronized ByteSink acquire(final int n) {
        int n2 = 0;
        ByteSink pool;
        while (true) {
            if (n2 >= this.poolSize) {
                pool = null;
                break;
            }
            if (this.pool[n2] != null && this.pool[n2].getData().length >= n) {
                pool = this.pool[n2];
                this.pool[n2] = null;
                break;
            }
            ++n2;
        }
        if (pool == null) {
            int size = n;
            if (n <= this.size) {
                size = this.size;
            }
            pool = new ByteSink(this, size);
        }
        return pool;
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
