package com.drabetro.cloud.base;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppImageUtils {

    /** Loads a news image with options, showing failResId when there is no image or it fails. */
    public static void setNewsItemImage(Context context, String url, ImageView imageView, DisplayImageOptions options, int failResId) {
        DisplayImageOptions withFail = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageForEmptyUri(failResId).showImageOnFail(failResId).build();
        ImageLoader.getInstance().displayImage(url, imageView, withFail);
    }
}
