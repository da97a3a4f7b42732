/*
 * Immutable event carrying one int code, set in the constructor.
 */
package com.drabetro.client.event;

/** Tells the floating reading window what the screen does; -1: a video plays. */
public class FloatXfFunctionEvent {
    public final int type;

    public FloatXfFunctionEvent(int type) {
        this.type = type;
    }
}
