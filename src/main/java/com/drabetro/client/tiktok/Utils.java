/*
 * Detaches a view from its parent so it can be added to another one, since Android refuses to add
 * a view that still has a parent.
 */
package com.drabetro.client.tiktok;

import android.view.View;
import android.view.ViewGroup;

public class Utils {

    /** Takes the view out of its parent, if it has one. */
    public static void removeViewFormParent(View v) {
        // Null views, and parents that are not a ViewGroup, are left alone.
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
