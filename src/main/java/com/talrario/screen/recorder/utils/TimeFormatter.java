package com.talrario.screen.recorder.utils;

import com.talrario.screen.recorder.config.SdkInitializer;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats times for the screen: a clock "mm:ss" (or "h:mm:ss" from one hour on) from a span in
 * milliseconds; counts in the app's language. An instance is a Format for labels that hold a time
 * in the given unit.
 */
public class TimeFormatter extends Format {
    private final TimeUnitKind unit;

    public TimeFormatter(TimeUnitKind unit) {
        this.unit = unit;
    }

    /**
     * Writes a Number of the formatter's unit as a clock; anything else as its text.
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj instanceof Number) {
            return toAppendTo.append(format(((Number) obj).longValue()));
        }
        return toAppendTo.append(obj);
    }

    /**
     * Labels are not parsed back.
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }

    /**
     * 61,000 ms gives "01:01", 3,661,000 ms gives "1:01:01". A negative span counts as zero.
     */
    public static String format(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }

    /**
     * With hours set, the hours are always shown: 61,000 ms gives "0:01:01".
     */
    public static String formatDuration(long millis, boolean hours) {
        if (!hours) {
            return format(millis);
        }
        long totalSeconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%d:%02d:%02d", totalSeconds / 3600L, (totalSeconds / 60L) % 60L,
                totalSeconds % 60L);
    }

    /**
     * The count written with the digits of the language tag that the given string resource holds
     * (for example "ar" or "en").
     */
    public static String formatNumber(long number, int languageResId) {
        Locale locale = Locale.getDefault();
        try {
            String tag = SdkInitializer.getContext().getString(languageResId);
            if (tag != null && tag.length() > 0) {
                locale = Locale.forLanguageTag(tag.replace('_', '-'));
            }
        } catch (Exception e) {
            // keeps the default locale
        }
        return NumberFormat.getIntegerInstance(locale).format(number);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
