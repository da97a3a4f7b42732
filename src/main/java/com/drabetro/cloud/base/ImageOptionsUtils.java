/*
 * Builds Universal Image Loader display options for list images and round avatars. Each uses one
 * drawable for loading, for an empty URI and for failure, and caches in memory and on disk.
 */
package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.drabetro.iybtvcn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class ImageOptionsUtils {

    /** Options for news list images; kind 4 is the top slider, the others are list thumbnails. */
    public static DisplayImageOptions getListOptions(int kind) {
        // getListOptions(4) gives loading_top_default_bg; any other kind, such as
        // getListOptions(0), gives loadfail_default_bg.
        int placeholder = kind == 4 ? R.drawable.loading_top_default_bg : R.drawable.loadfail_default_bg;
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** A round avatar, the default head while loading or when there is none. */
    public static DisplayImageOptions getHeadOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head).showImageOnFail(R.drawable.icon_head)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
    }
}
