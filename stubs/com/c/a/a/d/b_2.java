// Stand-in for the crash-report SDK's event hook: no reports are made here.
package com.c.a.a.d;

/**
 * Holds the listener that the SDK's events go to.
 */
public class b_2 {
    private static a_2 listener;

    public static void a(a_2 listener) {
        b_2.listener = listener;
    }
}
