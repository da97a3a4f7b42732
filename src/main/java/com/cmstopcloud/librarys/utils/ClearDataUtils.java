/*
 * Empties the app's internal and external cache folders by walking them recursively, sums the file
 * sizes under a folder the same way, and formats a byte count for display.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/** Measures and empties the app's cache folders. */
public class ClearDataUtils {

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir()); // null while no external storage is mounted
    }

    /** Deletes the folder (or file) with everything in it. */
    public static boolean deleteDir(File dir) {
        deleteContents(dir);
        // A folder is removed only after it has been emptied, since File.delete fails on a
        // non-empty directory; the result is false for null or for any failed delete.
        return dir != null && dir.delete();
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, so nothing inside those
        // is removed here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // A plain file counts its own length; an empty folder yields an empty array and sums to 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A byte count as KB, MB or GB with one decimal, e.g. "0.0KB", "2.5MB". */
    public static String getFormatSizeMB(double size) {
        DecimalFormat format = new DecimalFormat("0.0");
        double kb = size / 1024;
        // Exactly 1048576 bytes gives 1024 KB, which fails this test and prints as 1.0MB.
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        return mb < 1024 ? format.format(mb) + "MB" : format.format(mb / 1024) + "GB";
    }
}
