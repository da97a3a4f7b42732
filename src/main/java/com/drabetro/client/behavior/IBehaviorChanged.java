/*
 * Receives a bottom sheet's state changes and slide offsets, each together with the sheet's view.
 */
package com.drabetro.client.behavior;

import android.view.View;

/** Follows a bottom sheet: its state (BottomSheetBehavior.STATE_*) and its slide offset. */
public interface IBehaviorChanged {
    void changedState(View bottomSheet, int newState);

    void changedOffset(View bottomSheet, float slideOffset);
}
