/*
 * matches() requires the whole string to fit, so spaces, a "+86" prefix or null all fail.
 */
package com.drabetro.common;

/** Checks of typed input. */
public class InputFormatUtils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobilPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
