package lib.app.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.lib.base.utils.ImageLoaderUtils;

public class ImageLoadUtils {

    /** Loads uri into imageView with options, showing defaultResId while it loads. */
    public static void displayImage(Context context, String uri, ImageView imageView, int defaultResId, DisplayImageOptions options) {
        ImageLoaderUtils.displayImage(context, uri, imageView, defaultResId, options);
    }
}
