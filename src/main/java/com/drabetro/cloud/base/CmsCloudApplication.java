/*
 * Runs once per process, before any screen. It sets up the shared image loader with the default
 * configuration, which ImageLoader.getInstance needs before displaying anything. It also reads the
 * saved Wi-Fi-only image choice into a static flag.
 */
package com.drabetro.cloud.base;

import android.app.Application;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app's Application: the cloud set-up (the image loader, the saved "load images on Wi-Fi only" choice). */
public class CmsCloudApplication extends Application {

    public static boolean isOnlyWifiLoadImage;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Read once at start and false when never saved; a later change to the saved value is not
        // read again here.
        isOnlyWifiLoadImage = XmlUtils.getInstance(this).getKeyBooleanValue("isloadimage", false);
    }
}
