package com.drabetro.client.data;

import android.content.Context;

/** The client generation's name for a CMS answer's receiver (on the main thread). */
public abstract class CmsSubscriber<T> extends com.drabetro.ctmediacloud.base.CmsSubscriber<T> {

    public CmsSubscriber(Context context) {
        super(context);
    }
}
