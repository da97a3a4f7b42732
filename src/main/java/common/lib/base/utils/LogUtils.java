/*
 * String.valueOf logs a null message as the text "null".
 */
package common.lib.base.utils;

import android.util.Log;

public class LogUtils {

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
