package lib.app.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtils {

    /** Shows defaultResId until the image loader has the picture at uri. */
    public static void displayImage(Context context, String uri, ImageView imageView, int defaultResId, DisplayImageOptions options) {
        imageView.setImageResource(defaultResId);
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
