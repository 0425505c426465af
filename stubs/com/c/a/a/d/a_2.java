// Stand-in for the crash-report SDK's event hook: no reports are made here.
package com.c.a.a.d;

/**
 * Told of each event the SDK reports: an event, a label and more detail.
 */
public interface a_2 {
    void a(String event, String label, String more);
}
