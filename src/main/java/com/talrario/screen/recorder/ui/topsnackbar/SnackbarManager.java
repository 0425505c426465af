/*
 * Queues snackbars so that one is current, with at most one waiting behind it, and dismisses the
 * current one when its duration runs out. Records hold their views through soft references, so a
 * view the garbage collector has reclaimed is skipped. State changes run under one lock. Timeouts
 * are Handler messages on the main looper whose obj is the record, so a record's pending timeout
 * can be cancelled by token. A show first dismisses the current snackbar, and the view's
 * onDismissed report then promotes the waiting one.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

class SnackbarManager {

    private static SnackbarManager instance;

    private final Object lock = new Object();
    private final Handler handler;

    private SnackbarRecord currentRecord;
    private SnackbarRecord nextRecord;


    private SnackbarManager() {
        // Timeout messages are delivered on the main thread through TimeoutMessageCallback, which
        // calls handleTimeout.
        handler = new Handler(Looper.getMainLooper(), new TimeoutMessageCallback(this));
    }

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public void show(int duration, SnackbarView snackbar) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                // Already shown: only its duration and timeout are renewed.
                currentRecord.duration = duration;
                scheduleTimeout(currentRecord);
                return;
            } else if (isNext(snackbar)) {
                nextRecord.duration = duration;
            } else {
                // A new request replaces any waiting record, and the replaced view gets no
                // callback.
                nextRecord = new SnackbarRecord();
                nextRecord.contentRef = new SoftReference<>(snackbar);
                nextRecord.duration = duration;
            }
            // A shown snackbar is dismissed first (event 4); its dismissal then shows the next.
            if (currentRecord == null || !dismissRecord(currentRecord, 4)) {
                currentRecord = null;
                showNext();
            }
        }
    }

    public void dismiss(SnackbarView snackbar, int event) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                dismissRecord(currentRecord, event);
            } else if (isNext(snackbar)) {
                dismissRecord(nextRecord, event);
            }
        }
    }

    /**
     * Only the current snackbar's dismissal frees the slot; a report from any other view is
     * ignored.
     */
    public void onDismissed(SnackbarView snackbar) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                currentRecord = null;
                if (nextRecord != null) {
                    // Make next snackbar visible.
                    showNext();
                }
            }
        }
    }

    public void onShown(SnackbarView snackbar) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public void pauseTimeout(SnackbarView snackbar) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    /**
     * Restarts the full duration rather than the time that was left when the timeout was paused.
     */
    public void restoreTimeout(SnackbarView snackbar) {
        synchronized (lock) {
            if (isCurrent(snackbar)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /**
     * Promotes the waiting record and calls its view's onShown; the timeout starts only once
     * onShown(SnackbarView) is reported back to this manager.
     */
    private void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;

            SnackbarView contentView = currentRecord.contentRef.get();
            if (contentView != null) {
                contentView.onShown();
            } else {
                // The content view was garbage collected, so drop the record
                currentRecord = null;
            }
        }
    }

    private boolean dismissRecord(SnackbarRecord record, int event) {
        final SnackbarView contentView = record.contentRef.get();
        if (contentView != null) {

            // Cancels this record's pending timeout before notifying the view, so the timeout
            // cannot fire after the dismissal.
            handler.removeCallbacksAndMessages(record);
            contentView.onDismissed(event);
            return true;
        }
        // False means the view was collected; show then treats the slot as free.
        return false;
    }

    public boolean isCurrentOrNext(SnackbarView snackbar) {
        synchronized (lock) {
            return isCurrent(snackbar) || isNext(snackbar);
        }
    }

    private boolean isCurrent(SnackbarView snackbar) {
        return currentRecord != null && currentRecord.matches(snackbar);
    }

    private boolean isNext(SnackbarView snackbar) {
        return nextRecord != null && nextRecord.matches(snackbar);
    }

    private void scheduleTimeout(SnackbarRecord r) {
        // A duration of -2 means stay on screen indefinitely, so no timeout is scheduled
        if (r.duration == -2) {
            return;
        }

        // Durations map as follows: -2 means none, any value above 0 is used as milliseconds, -1
        // gives 1500, and 0 or any other negative gives 2750. Example: 3000 waits 3000 ms, and 0
        // waits 2750 ms.
        int durationMs = 2750;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            durationMs = 1500;
        }
        // Drops any earlier timeout for this record, so only one is ever pending.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(
                Message.obtain(handler, 0, r),
                durationMs);
    }

    void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A record that is neither current nor next is stale, so its late timeout is ignored;
            // dismissals caused by a timeout pass event 2.
            if (currentRecord == record || nextRecord == record) {
                dismissRecord(record, 2);
            }
        }
    }
}
