/*
 * Formats numbers for display: byte counts as megabytes, and floats without trailing zeros.
 */
package com.talrario.screen.recorder.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatUtils {
    public static String formatMegabytes(long v) {
        // 1048576 bytes make one MiB, so 1572864 gives 1.50.
        return new DecimalFormat("0.00").format(v / 1048576.0d);
    }

    public static String formatTrimmed(float value) {
        int hundreds = (int) Math.round(value * 100.0d);
        if (hundreds % 100 == 0) {
            return String.valueOf(hundreds / 100);
        }
        if (hundreds % 10 == 0) {
            // The sign is added by hand because hundreds / 100 truncates -50 to 0; -0.5 gives
            // -0.5, and 2.5 gives 2.5.
            return (hundreds < 0 ? "-" : "") + Math.abs(hundreds / 100) + "." + Math.abs((hundreds / 10) % 10);
        }
        return String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(hundreds / 100.0f)});
    }
}
