/*
 * Keeps each key's values as files in one directory and tracks them in an access-ordered map plus
 * a text journal, so the state can be rebuilt after a restart. open replays the journal to restore
 * entries and the running size, then keeps an append writer on it. get, remove and completeEdit
 * each log one line and may queue cleanupCallable on a one-thread executor. That cleanup evicts
 * least recently used entries until size fits maxSize and rewrites the journal when redundant
 * lines pile up. Public operations and the cleanup lock the cache instance, and a null
 * journalWriter marks the cache closed.
 */
package com.talrario.ad.video.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiskLruCache implements Closeable {
    /**
     * Keys become file names and space-separated journal tokens, so spaces and other separators
     * are excluded.
     */
    static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    static final Charset ASCII = Charset.forName("US-ASCII");
    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final OutputStream NULL_OUTPUT = new NullOutputStream();
    private static final String tag = DiskLruCache.class.getSimpleName();
    File directory;
    ThreadPoolExecutor executorService;
    private Writer journalWriter;
    private ProgressListener progressListener;
    /**
     * Counts journal lines that a rebuild could drop; rebuildJournal resets it to 0.
     */
    private int redundantOpCount;
    /**
     * Iteration starts at the least recently used entry, which is the one trimToSize evicts first.
     */
    private LinkedHashMap<String, DiskLruCacheEntry> lruEntries;
    /**
     * Sum of the recorded lengths of all entries in the map, compared against maxSize.
     */
    private long size;
    private long maxSize;
    /**
     * Taken and incremented on each successful commit, stamped on the entry and copied into
     * snapshots.
     */
    private long nextSequenceNumber;
    private int valueCount;
    private Callable<Void> cleanupCallable;

    /**
     * Throws an IOException with no message only when the file exists and cannot be deleted; a
     * missing file is accepted.
     */
    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException();
        }
    }

    /**
     * Opens the cache in directory, replaying its "journal" (CLEAN key lengths..., REMOVE key,
     * READ key; lines other than REMOVE count as redundant), and appends to that journal from
     * then on.
     */
    public static DiskLruCache open(File directory, int valueCount, long maxSize,
                                    ProgressListener progressListener) throws IOException {
        directory.mkdirs();
        final DiskLruCache cache = new DiskLruCache();
        cache.directory = directory;
        cache.valueCount = valueCount;
        cache.maxSize = maxSize;
        cache.progressListener = progressListener;
        // The final argument true makes the map access-ordered, so get and put move a key to the
        // most recently used end.
        cache.lruEntries = new LinkedHashMap<>(0, 0.75f, true);
        // Core size 0, maximum 1 and an unbounded queue give at most one worker thread, so queued
        // cleanups run one after another; the thread ends after 60 idle seconds.
        cache.executorService = new ThreadPoolExecutor(0, 1, 60L, java.util.concurrent.TimeUnit.SECONDS,
                new java.util.concurrent.LinkedBlockingQueue<Runnable>());
        cache.cleanupCallable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Locks the same monitor as the synchronized methods, so a trim never interleaves
                // with get, remove or completeEdit; the null check skips the work once close has
                // run.
                synchronized (cache) {
                    if (cache.journalWriter != null) {
                        cache.trimToSize();
                        if (cache.needsRebuild()) {
                            cache.rebuildJournal();
                        }
                    }
                }
                return null;
            }
        };
        File journal = new File(directory, "journal");
        if (journal.exists()) {
            // Replays every line in file order; a read or parse failure is thrown out of open, and
            // the finally block closes the reader either way.
            java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(new java.io.FileInputStream(journal), ASCII));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    cache.readJournalLine(line);
                }
            } finally {
                reader.close();
            }
        }
        // Append mode keeps the replayed lines, and new operations are added after them.
        cache.journalWriter = new java.io.BufferedWriter(
                new java.io.OutputStreamWriter(new java.io.FileOutputStream(journal, true), ASCII));
        return cache;
    }

    /**
     * Applies one journal line to the map. With valueCount 2, "CLEAN abc 100 200" creates or
     * updates entry abc with lengths 100 and 200 and adds 300 to size; a later "REMOVE abc" drops
     * it and subtracts 300. Lines with fewer than two tokens are ignored.
     */
    private void readJournalLine(String line) {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return;
        }
        String key = parts[1];
        if ("REMOVE".equals(parts[0])) {
            DiskLruCacheEntry removed = lruEntries.remove(key);
            if (removed != null && removed.readable) {
                for (long length : removed.lengths) {
                    size -= length;
                }
            }
            return;
        }
        redundantOpCount++;
        if ("READ".equals(parts[0])) {
            // The result is discarded; the lookup only moves the key to the recent end of the
            // access order.
            lruEntries.get(key);
        }
        // A CLEAN line whose token count is not 2 + valueCount leaves the map unchanged; a
        // non-numeric length throws NumberFormatException.
        if ("CLEAN".equals(parts[0]) && parts.length == 2 + valueCount) {
            DiskLruCacheEntry entry = lruEntries.get(key);
            if (entry == null) {
                entry = new DiskLruCacheEntry();
                entry.cache = this;
                entry.key = key;
                entry.lengths = new long[valueCount];
                lruEntries.put(key, entry);
            }
            for (int i = 0; i < valueCount; i++) {
                // Subtracting the old length first makes repeated CLEAN lines for one key replace
                // its share of size instead of adding to it.
                size -= entry.lengths[i];
                entry.lengths[i] = Long.parseLong(parts[2 + i]);
                size += entry.lengths[i];
            }
            entry.readable = true;
        }
    }

    /**
     * Returns null for a key that is absent or was never committed. Otherwise it logs a READ,
     * which also moves the key to the recent end, and returns the clean files. A bad key throws
     * IllegalArgumentException and a closed cache throws IllegalStateException.
     */
    public synchronized DiskLruCacheSnapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        DiskLruCacheEntry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }

        File[] inputStreams = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            inputStreams[i] = entry.getCleanFile(i);
        }

        redundantOpCount++;
        journalWriter.append("READ" + ' ' + key + '\n');
        if (needsRebuild()) {
            executorService.submit(cleanupCallable);
        }

        // The snapshot receives the entry's own lengths array, so later commits to this key show
        // through it.
        return new DiskLruCacheSnapshot(this, key, entry.sequenceNumber, inputStreams, entry.lengths);
    }

    /**
     * Commits or discards an editor's dirty files; throws IllegalStateException when the editor is
     * no longer the entry's current editor.
     */
    final synchronized void completeEdit(DiskLruCacheEditor editor, boolean success) throws
            IOException {
        DiskLruCacheEntry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }

        // If this edit is creating the entry for the first time, every index must have a value.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for " +
                            "index " + i);
                }
                // For a new entry, a written index whose dirty file is missing turns the commit
                // into an abort and returns without error.
                if (!entry.getDirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }

        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    // Size moves by the difference: an old length of 100 and a new clean file of
                    // 250 raise size by 150.
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    long newLength = clean.length();
                    entry.lengths[i] = newLength;
                    size = size - oldLength + newLength;
                }
            } else {
                deleteIfExists(dirty);
            }
        }

        redundantOpCount++;
        entry.currentEditor = null;
        // A readable entry stays readable after a failed edit and keeps its old clean files; a
        // never-committed entry whose edit fails is removed and logged as REMOVE. The single |
        // evaluates both sides but gives the same result as || here.
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write("CLEAN" + ' ' + entry.key
                    + entry.serializeLengths() + '\n');
            if (success) {
                // Only a successful commit takes a new sequence number.
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write("REMOVE" + ' ' + entry.key + '\n');
        }
        // Flushing here makes each commit reach the journal file before the method returns; READ
        // and REMOVE appends are not flushed.
        journalWriter.flush();

        // Cleanup is queued rather than run inline, so the caller does not wait for eviction.
        if (size > maxSize || needsRebuild()) {
            executorService.submit(cleanupCallable);
        }

        // Ratio example: size 150 with maxSize 100 logs 1.5.
        AdLog.log(tag, "completeEdit succ:" + success + ", current size is " + size + ", " +
                "max size is " + maxSize + ", ratio is " + size * 1.0f / maxSize);
    }

    /**
     * 2000 redundant lines with 1500 entries triggers a rebuild; with 2500 entries it does not,
     * and below 2000 it never does.
     */
    private boolean needsRebuild() {
        return redundantOpCount >= 2000
                && redundantOpCount >= lruEntries.size();
    }

    /**
     * Rewrites the journal with one CLEAN line per readable entry, in LRU order.
     */
    private void rebuildJournal() throws IOException {
        // The new journal is fully written to journal.tmp before the old writer closes and the
        // rename happens, so the old journal is untouched while the replacement is built.
        File journalTmp = new File(directory, "journal.tmp");
        Writer writer = new java.io.BufferedWriter(
                new java.io.OutputStreamWriter(new java.io.FileOutputStream(journalTmp), ASCII));
        try {
            for (DiskLruCacheEntry entry : lruEntries.values()) {
                if (entry.readable) {
                    writer.write("CLEAN" + ' ' + entry.key + entry.serializeLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        journalWriter.close();
        File journal = new File(directory, "journal");
        journalTmp.renameTo(journal);
        journalWriter = new java.io.BufferedWriter(
                new java.io.OutputStreamWriter(new java.io.FileOutputStream(journal, true), ASCII));
        // The rewritten file holds only CLEAN lines for live entries, so the count starts over.
        redundantOpCount = 0;
    }

    /**
     * Returns false for an unknown key or one under edit. Otherwise it deletes the clean files,
     * subtracts their lengths and logs REMOVE. A file that exists but cannot be deleted throws
     * IOException.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        DiskLruCacheEntry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }

        redundantOpCount++;
        journalWriter.append("REMOVE" + ' ' + key + '\n');
        lruEntries.remove(key);

        if (needsRebuild()) {
            executorService.submit(cleanupCallable);
        }

        return true;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }

        // Iterates a copy because abort runs completeEdit, which can remove entries from
        // lruEntries while the loop is running.
        for (DiskLruCacheEntry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        // Null is the closed marker read by checkNotClosed and cleanupCallable.
        journalWriter = null;
    }

    /**
     * Evicts from the least recently used end until size is at most maxSize. It makes no more than
     * 100 attempts per call, and any excess that remains waits for a later trim.
     */
    private void trimToSize() throws IOException {
        int trimCount = 0;
        while (size > maxSize) {
            if (trimCount >= 100) {
                break;
            }
            AdLog.log(tag, "before trimToSize size is :" + size + ", ratio is " + size * 1.0f / maxSize);

            String toEvict = lruEntries.entrySet().iterator().next().getKey();
            remove(toEvict);
            trimCount++;

            AdLog.log(tag, "after trimToSize size is :" + size + ", ratio is " + size * 1.0f / maxSize);
        }
        // The listener receives the number of eviction attempts, and only when there was at least
        // one.
        if (trimCount > 0 && progressListener != null) {
            progressListener.onProgress(trimCount);
        }
    }

    /**
     * "clip_01" passes; "Clip" (uppercase) or a 121-character key throws IllegalArgumentException.
     */
    private void validateKey(String key) {
        Matcher matcher = KEY_PATTERN.matcher(key);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("keys must match regex "
                    + "[a-z0-9_-]{1,120}" + ": \"" + key + "\"");
        }
    }
}
