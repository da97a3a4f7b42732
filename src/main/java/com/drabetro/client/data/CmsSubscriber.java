/*
 * Gives the client package its own name for the cloud library's subscriber, built from a Context.
 */
package com.drabetro.client.data;

import android.content.Context;

/** Receives a client request's answer on the main thread. */
public abstract class CmsSubscriber<T> extends com.drabetro.ctmediacloud.base.CmsSubscriber<T> {

    public CmsSubscriber(Context context) {
        super(context);
    }
}
