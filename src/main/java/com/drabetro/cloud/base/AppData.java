/*
 * Holds the start config in one lazily created, process-wide instance. Whoever loads the config
 * calls setSplashStartEntity. Readers such as TemplateManager and ActivityUtils get it through
 * getSplashStartEntity.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

/** The site's start config, loaded from the server when the app starts and cached here. */
public class AppData {

    private static AppData instance;
    private SplashStartEntity splashStartEntity;

    /**
     * synchronized so that two threads asking at the same first moment cannot make two instances.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /** The cached config; an empty one until the server's has arrived. */
    public SplashStartEntity getSplashStartEntity(Context context) {
        // Creating a default entity here means readers never get null, either before a config is
        // set or after null is set.
        if (splashStartEntity == null) {
            splashStartEntity = new SplashStartEntity();
        }
        return splashStartEntity;
    }

    public void setSplashStartEntity(SplashStartEntity entity) {
        splashStartEntity = entity;
    }
}
