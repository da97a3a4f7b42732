/*
 * Marks subscribers of requests that run behind a screen; it adds no behaviour, and
 * requestLiveContent accepts only this type.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/** A subscriber for requests that run in the background of a screen, such as a poll. */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
