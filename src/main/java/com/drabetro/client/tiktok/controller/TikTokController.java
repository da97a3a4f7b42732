/*
 * A video controller with no layout of its own that holds only the components added to it. It lets
 * play go on without the base class's mobile-data warning.
 */
package com.drabetro.client.tiktok.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/** The short video player's controller: no layout of its own, only the components added to it. */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // 0 is never a valid resource id, so no layout is named.
        return 0;
    }

    /** Plays on mobile data too; the page shows its own one-time tip. */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
