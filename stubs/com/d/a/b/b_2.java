// Stand-in for the install-tracking (IPL) stats SDK: keeps what it is handed, sends nothing.
package com.d.a.b;

/**
 * Holds the report level values.
 */
public class b_2 {

    public enum a_2 {
        LEVEL_1
    }
}
