package lib.app.core.utils;

import common.lib.base.utils.ImageLoaderUtils;

/** The core library's name for the image loader's display call. */
public class ImageLoadUtils extends ImageLoaderUtils {
}
