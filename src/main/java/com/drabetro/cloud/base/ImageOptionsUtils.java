package com.drabetro.cloud.base;

import com.drabetro.iybtvcn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** Universal Image Loader options of the cloud screens. */
public class ImageOptionsUtils {

    /** A round avatar, the default head while loading or when there is none. */
    public static DisplayImageOptions getHeadOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head).showImageOnFail(R.drawable.icon_head)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
    }
}
