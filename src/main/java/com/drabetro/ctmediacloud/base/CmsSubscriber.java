/*
 * A callback pair for one request: onSuccess with the parsed entity or onFailure with a message;
 * context is kept for subclasses.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/** Receives a CMS answer on the main thread. */
public abstract class CmsSubscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T entity);

    public abstract void onFailure(String message);
}
