/*
 * Formats reader counts: 9999 stays "9999", 12345 becomes "1.2w" and 15000 "1.5w", always with a
 * dot whatever the device locale.
 */
package com.drabetro.common;

public class Common {

    /** A count as shown to readers: 12345 as "1.2w" (ten thousands), smaller counts as they are. */
    public static String friendlyPv(int count) {
        return count >= 10000 ? String.format(java.util.Locale.US, "%.1fw", count / 10000f) : String.valueOf(count);
    }
}
