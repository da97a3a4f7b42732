/*
 * Shows an image with the caller's options plus a placeholder: the options are copied into a new
 * builder, so the caller's object stays unchanged, and defaultResId is shown while the image
 * loads.
 */
package common.lib.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {

    /** Loads uri into imageView with options, showing defaultResId while it loads. */
    public static void displayImage(Context context, String uri, ImageView imageView, int defaultResId, DisplayImageOptions options) {
        DisplayImageOptions withDefault = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultResId).build();
        ImageLoader.getInstance().displayImage(uri, imageView, withDefault);
    }
}
