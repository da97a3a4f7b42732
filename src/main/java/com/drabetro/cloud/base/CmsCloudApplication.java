package com.drabetro.cloud.base;

import android.app.Application;

/** The app's Application: the cloud generation's set-up. */
public class CmsCloudApplication extends Application {
}
